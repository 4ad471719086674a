// Stand-in for the ShareSDK framework entry: no platform keys and no network are needed, so
// setting up does nothing; cn.sharesdk.onekeyshare.Share answers the shares.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static void setPlatformDevInfo(String platform, HashMap<String, Object> devInfo) {
	}
}
