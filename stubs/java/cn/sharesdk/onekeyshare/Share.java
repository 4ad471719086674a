// Stand-in for the ShareSDK one-key share wrapper: keeps the last text handed to each platform
// (shared) and answers the listener on the calling thread: onComplete, unless a test sets
// answer to ERROR or CANCEL.
package cn.sharesdk.onekeyshare;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Share {
	public static final int COMPLETE = 0, ERROR = 1, CANCEL = 2;
	/** Platform name -> last text shared to it. */
	public static final Map<String, String> shared = new ConcurrentHashMap<String, String>();
	public static int answer = COMPLETE;

	private PlatformActionListener listener;

	public Share(Activity activity) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void shareSina(String text) {
		share("SinaWeibo", text);
	}

	public void shareTencent(String text) {
		share("TencentWeibo", text);
	}

	public void shareWechat(String text) {
		share("Wechat", text);
	}

	private void share(String name, String text) {
		Platform platform = new Platform(name);
		shared.put(name, text);
		if (answer == ERROR) {
			listener.onError(platform, 0, new IOException("share failed"));
		} else if (answer == CANCEL) {
			listener.onCancel(platform, 0);
		} else {
			listener.onComplete(platform, 0, new HashMap<String, Object>());
		}
	}
}
