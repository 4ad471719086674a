/*
 * Receives the version-check reply on the HTTP task's thread and reads the body as UTF-8 into one
 * string. The result of ResponseParser.parseUpdateInfo is stored in the manager's shared
 * responseMap. A silent check whose reply lacks status "1" finishes here without touching the UI.
 * Every other case, including a null parse result, goes to VersionResultTask on the handler. An
 * IOException goes to onFailure, which posts NetworkErrorTask.
 */
package com.jaldavan.fyread.update;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import com.jaldavan.fyread.net.HttpCallback;
import com.jaldavan.fyread.net.HttpRequest;
import com.jaldavan.fyread.util.ResponseParser;

class VersionCheckCallback implements HttpCallback {
	final UpdateManager manager;
	private final boolean silent;

	VersionCheckCallback(UpdateManager manager, boolean silent) {
		this.manager = manager;
		this.silent = silent;
	}

	@Override
	public void onSuccess(HttpRequest req) {
		try {
			InputStream is = req.getResponseEntity().getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "UTF-8"));
			StringBuffer buf = new StringBuffer();
			String line = null;
			while ((line = reader.readLine()) != null) {
				buf.append(line);
			}
			reader.close();
			is.close();
			if (buf != null) {
				manager.responseMap = ResponseParser.parseUpdateInfo(buf.toString());
			}
			// The "0" test is contained in the second one, so the condition means status is not
			// "1". For example, a silent check with status "2" or no status ends here with
			// isNewVersion true and the listener called. A non-silent check always continues to
			// VersionResultTask.
			if (manager.responseMap != null && silent && ("0".equals(manager.responseMap.get("status"))||!"1".equals(manager.responseMap.get("status")))) {
				manager.preferences.edit().putBoolean("isNewVersion", true).commit();
				if(manager.listener!=null) manager.listener.onComplete();
				return;
			}
			manager.handler.post(new VersionResultTask(this, silent));

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			onFailure(req);
		}
	}

	@Override
	public void onFailure(HttpRequest req) {
		manager.handler.post(new NetworkErrorTask(this, silent));
	}

}
