/*
 * Handles the server's reply to a registration request the same way LoginListener handles a login.
 * onSuccess reads the full UTF-8 body and parses it with ResponseParser.parseLoginResult, which
 * also saves the account fields to preferences. When the status is "1", onSuccess marks the device
 * as registered but not logged in, and records today's day. onFailure only logs the request's
 * exception.
 */
package com.jaldavan.fyread.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldavan.fyread.net.HttpCallback;
import com.jaldavan.fyread.net.HttpRequest;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.util.DebugLog;
import com.jaldavan.fyread.util.ResponseParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

class RegisterListener implements HttpCallback {
	final AccountManager accountManager;
	private final Context context;
	private final SharedPreferences preferences;

	RegisterListener(final AccountManager accountManager, final Context context, final SharedPreferences preferences) {
		this.accountManager = accountManager;
		this.context = context;
		this.preferences = preferences;
	}

	@Override
	public void onSuccess(HttpRequest httpRequest) {
		InputStream is = null;
		try {
			is = httpRequest.getResponseEntity().getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			StringBuffer stringBuffer = new StringBuffer();
			while (true) {
				final String readLine = reader.readLine();
				if (readLine == null) {
					break;
				}
				stringBuffer.append(readLine);
			}
			reader.close();
			is.close();
			// parseLoginResult puts status "1" into the map before it reads level, nickname and
			// the other later fields. If one of those fields is missing, this check still passes,
			// even though those preferences were not written.
			final HashMap<String, String> map = ResponseParser.parseLoginResult(stringBuffer.toString(), context);
			if (map != null) {
			    String status = map.get("status");
				if ("1".equals(status)) {
					preferences.edit()
							.putBoolean("isregister", true).commit();
					// Registration success sets islogin to false. It becomes true only when a
					// later login reply is handled by LoginListener.
					preferences.edit()
							.putBoolean("islogin", false).commit();
					preferences.edit()
							.putInt("login_today", CommonUtil.getCurrentDay())
							.commit();
				}
			}
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		} catch (IllegalStateException e2) {
			e2.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpRequest httpRequest) {
		DebugLog.error("", "Login error" + httpRequest.getException());
	}
}
