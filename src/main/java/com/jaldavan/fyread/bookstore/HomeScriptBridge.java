/*
 * Exposes Java methods to home page script for game downloads, cover previews, payment, sharing
 * and opening pages in WebViewSecondActivity. The user id is read once from shared preferences
 * when the bridge is built and is added as request parameters to store links. Script calls arrive
 * off the main thread, so each screen change is wrapped in a small Runnable and passed to
 * runOnUiThread.
 */
package com.jaldavan.fyread.bookstore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.jaldavan.fyread.bookshelf.BookShelfActivity;
import com.jaldavan.fyread.bookstore.preview.PreviewActivity;
import com.jaldavan.fyread.pay.PayActivity;
import com.jaldavan.fyread.share.ShareContentTwitter;
import com.jaldavan.fyread.update.UpdateManager;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于和网页互交的JS接口
 * 
 * 
 */
public class HomeScriptBridge {

	private String userId;// 用户id
	Activity activity;
	private SharedPreferences prefs;
	/**
	 * Static, so the last value any page sent through getClassify is shared by every instance; it
	 * starts at 0.
	 */
	public static int classify = 0;

	public HomeScriptBridge(Activity activity) {
		this.activity = activity;
		prefs = activity.getSharedPreferences(
				"fyread_preferences", Context.MODE_PRIVATE);
		// Empty string when no user id is stored; it is read only here, so this instance never
		// sees a later change.
		userId = prefs.getString("userid", "");
	}

	@JavascriptInterface
	public void downloadStart(String url, String name, String gameCode) {

		if (!CommonUtil.isDoubleClick()) {
			CommonUtil.reportEventDefault(CommonUtil.gameDownload);

			activity.runOnUiThread(new HomeDownloadToastTask(this));

			DebugLog.error("", "HomeScript -" + url + " name = " + name);
			UpdateManager updateManager = new UpdateManager(activity, gameCode);
			// The file name is the current time in milliseconds plus .apk, for example
			// 1234567890123.apk, so each download gets its own name.
			updateManager.downloadApk(url,
					System.currentTimeMillis()
							+ ".apk");
		}
	}

	@JavascriptInterface
	public void getClassify(int classify) {
		this.classify = classify;
	}

	@JavascriptInterface
	public void lookLargeImage(String json) {
		if (json != null) {

			DebugLog.error("", "homeScript startView url = " + json);
			DebugLog.alert(activity, "homeScript startView url = " + json);

			ArrayList<String> urlList = new ArrayList<String>();
			String nowCover = "";
			// Expects {nowCover, allCover:[{url},...]}. A parse error part way keeps the urls
			// already collected, and when nowCover itself is missing the list stays empty and no
			// preview opens.
			try {
				JSONObject rootJson = new JSONObject(json);
				nowCover = rootJson.getString("nowCover");
				JSONArray allCover = rootJson.getJSONArray("allCover");

				for (int i = 0; i < allCover.length(); i++) {
					JSONObject urlJson = allCover.optJSONObject(i);
					urlList.add(urlJson.getString("url"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (urlList.size() > 0) {
				Intent intent = new Intent(activity, PreviewActivity.class);
				intent.putStringArrayListExtra("urls", urlList);

				try {
					// nowCover must be an integer string; when it is empty or not a number, the
					// index extra is left out.
					intent.putExtra("index", Integer.parseInt(nowCover));
				} catch (Exception e) {
				}

				activity.startActivity(intent);
			}

		}
	}

	@JavascriptInterface
	public void pay() {
		// 进入支付界面

		PayActivity.pay(activity, userId);

	}

	@JavascriptInterface
	public void share(String title, String selection) {

		if (!CommonUtil.isDoubleClick()) {

			Bundle args = new Bundle();
			args.putString("fromTag", "comments");
			// Title and selection are joined with three dots, so title A and text B become A...B.
			args.putString("selection", title + "..." + selection);

			final Intent intent = new Intent(activity,
					ShareContentTwitter.class);
			intent.putExtras(args);

			activity.runOnUiThread(new HomeShareIntentTask(this, intent));
		}

	}

	@JavascriptInterface
	public void startView(String url, String type) {

		DebugLog.error("", "homeScript startView url = " + url + " \n type"
				+ type);
		DebugLog.alert(activity, "homeScript startView url = " + url
				+ " \n type" + type);

		// Type 0 opens the url as given, and recharge urls get the parameters appended with no
		// separator.
		if ("0".equals(type)) {

			if (url.contains("recharge")) {
				url = url + CommonUtil.buildRequestParams(activity, userId);
			}

			Intent intent = new Intent(activity, WebViewSecondActivity.class);
			intent.putExtra("url", url);

			activity.runOnUiThread(new HomeIntentLaunchTask(this, intent));
			return;

		}
		
		// Type 1 treats url as a book id, so 42 becomes .../Book/Index/bid/42?params; any other
		// type opens nothing.
		if("1".equals(type)){
			
			url ="http://g.bookstore.example/index.php/Book/Index/bid/"+url;
			
			url = url+"?"+CommonUtil.buildRequestParams(activity, userId);
			
			Intent intent = new Intent(activity, WebViewSecondActivity.class);
			intent.putExtra("url", url);
			
			activity.runOnUiThread(new HomeBookIntentTask(this, intent));
			return;
			
		}
	}

	@JavascriptInterface
	public void updateUi() {
		BookShelfActivity.isLoadfindWebView = false;
	}

}
