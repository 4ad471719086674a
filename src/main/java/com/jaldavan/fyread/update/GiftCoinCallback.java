/*
 * Handles the game-coin reply. onSuccess reads the whole body as UTF-8 and parses it with
 * UpdateManager.parseResponse into the manager's shared responseMap. It then posts
 * GiftCoinResultTask to the manager's handler so the toast is shown on the UI thread. A failure
 * posts GiftCoinFailTask instead.
 */
package com.jaldavan.fyread.update;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import com.jaldavan.fyread.net.HttpCallback;
import com.jaldavan.fyread.net.HttpRequest;

class GiftCoinCallback implements HttpCallback {
	final UpdateManager manager;

	GiftCoinCallback(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(HttpRequest request) {
		try {
			InputStream is = request.getResponseEntity().getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "UTF-8"));
			StringBuffer buf = new StringBuffer();
			String line = null;
			// readLine strips line breaks, so the body is joined into one line; JSON parsing is
			// unaffected.
			while ((line = reader.readLine()) != null) {
				buf.append(line);
			}
			reader.close();
			is.close();
			if (buf != null) {
				manager.responseMap = manager.parseResponse(buf.toString());
			}

			// This callback runs on the HTTP task's thread. responseMap is written here and read
			// later by the posted task on the handler's thread.
			manager.handler.post(new GiftCoinResultTask(this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			onFailure(request);
		}
	}

	@Override
	public void onFailure(HttpRequest req) {
		manager.handler.post(new GiftCoinFailTask(this));
	}

}
