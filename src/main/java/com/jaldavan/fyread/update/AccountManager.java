/*
 * Keeps the device's account session alive by choosing between sign-in and sign-up from values
 * stored in SharedPreferences. The constructor reads the stored flags and credentials and calls
 * signIn or signUp. Each call builds a JSON body with JSONStringer, wraps it in a UTF-8
 * StringEntity typed application/json, puts it into an HttpRequest and runs an HttpTask.
 * LoginListener or RegisterListener receives the reply. Errors are printed and swallowed, so a
 * failed request leaves the stored flags unchanged.
 */
package com.jaldavan.fyread.update;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONStringer;

import com.jaldavan.fyread.net.HttpRequest;
import com.jaldavan.fyread.net.HttpTask;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.util.DebugLog;

public class AccountManager {


	/**
	 * All work happens here. An account counts as registered only when isregister is true and both
	 * loginid and password are non-empty; anything else triggers signUp. For a registered account,
	 * islogin is cleared whenever login_today differs from CommonUtil.getCurrentDay(). For
	 * example, login_today 0 (never stored) against a current day of 15 sets islogin to false, so
	 * signIn runs.
	 */
	public AccountManager(Context context, SharedPreferences preferences) {
		boolean isRegistered = preferences
				.getBoolean("isregister", false);
		String loginId = preferences.getString(
				"loginid", "");
		String password = preferences.getString(
				"password", "");
		if (isRegistered && !"".equals(loginId) && !"".equals(password)) {

			int today = preferences.getInt(
					"login_today", 0);
			// commit writes the cleared flag before the next statement reads islogin, so the check
			// below sees false on a new day.
			if (today != CommonUtil.getCurrentDay())
				preferences
						.edit()
						.putBoolean("islogin", false)
						.commit();
			if (!preferences.getBoolean(
					"islogin", false)) {
				this.signIn(context, preferences);
			}
		} else {
			this.signUp(context, preferences);
		}

	}

	/**
	 * The sign-up body holds the channel, a device id, a fixed ostype ANDROID, the OS version, the
	 * app version and the device model. The device id falls back to the MAC address only when
	 * getImei returns an empty string; a null value is not replaced. A JSONException is printed
	 * only, so the returned text may be incomplete.
	 */
	public String buildRegisterJson(Context context) {

		String versionName = CommonUtil.getAppVersionName(context);
		String imei = CommonUtil.getImei(context);
		if("".equals(imei)){
			imei= CommonUtil. getMacAddress(context);
		}

		String androidVersion = CommonUtil.getOsVersion();
		String phoneModel = CommonUtil.getDeviceModel();
		String channelKey = CommonUtil.getUmengChannel(context);
		DebugLog.println("channelKey=========>" + channelKey);

		JSONStringer jsonStringer = new JSONStringer();
		try {
			jsonStringer.object();
			jsonStringer.key("channelnum");
			jsonStringer.value(channelKey);
			jsonStringer.key("imei");
			jsonStringer.value(imei);
			jsonStringer.key("ostype");
			jsonStringer.value("ANDROID");
			jsonStringer.key("os");
			jsonStringer.value(androidVersion);
			jsonStringer.key("version");
			jsonStringer.value(versionName);
			jsonStringer.key("model");
			jsonStringer.value(phoneModel);

			jsonStringer.endObject();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println("login:" + jsonStringer.toString()
				+ ":url:https://client.reader.example/client/sign_up.php");
		return jsonStringer.toString();
	}

	/**
	 * The body is {username, password, version}. The password goes into the JSON as stored, while
	 * the debug line logs only a masked placeholder instead of the value.
	 */
	public String buildLoginJson(Context context, String loginid, String pwd) {
		String versionName = CommonUtil.getAppVersionName(context);
		JSONStringer jsonStringer = new JSONStringer();
		DebugLog.println("pwd======>>******");
		try {
			jsonStringer.object();
			jsonStringer.key("username");
			jsonStringer.value(loginid);
			jsonStringer.key("password");
			jsonStringer.value(pwd);
			jsonStringer.key("version");
			jsonStringer.value(versionName);
			jsonStringer.endObject();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonStringer.toString();
	}

	/**
	 * Credentials are read again from preferences rather than passed in. When either one is empty,
	 * nickname is cleared, yet the request is still built and sent with the empty values.
	 * HttpTask.run() is called directly here, whereas UpdateManager calls start(). Any exception,
	 * including an unsupported encoding from StringEntity, is only printed.
	 */
	public void signIn(Context context, SharedPreferences preferences) {
		try {
			String loginid = preferences.getString(
					"loginid", "");
			String pwd = preferences.getString(
					"password", "");
			System.out.println("登录明" + loginid);
			if ("".equals(loginid) || "".equals(pwd)) {
				preferences.edit()
						.putString("nickname", "")
						.commit();
			}
			String jsonString = buildLoginJson(context, loginid, pwd);
			StringEntity requestEntity = new StringEntity(jsonString,
					"UTF-8");
			requestEntity.setContentType("application/json");
			HttpRequest req = new HttpRequest();
			req.setUrl("https://client.reader.example/client/sign_in.php");
			req.setRequestEntity(requestEntity);
			new HttpTask(req).setCallback(new LoginListener(this, context, preferences)).run();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the device description from buildRegisterJson through HttpTask.run(). The reply goes
	 * to RegisterListener, and any exception is printed and dropped.
	 */
	public void signUp(Context context, SharedPreferences preferences) {
		try {
			String jsonString = buildRegisterJson(context);
			StringEntity requestEntity = new StringEntity(jsonString,
					"UTF-8");
			requestEntity.setContentType("application/json");
			HttpRequest req = new HttpRequest();
			req.setUrl("https://client.reader.example/client/sign_up.php");
			req.setRequestEntity(requestEntity);
			new HttpTask(req).setCallback(new RegisterListener(this, context, preferences)).run();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
