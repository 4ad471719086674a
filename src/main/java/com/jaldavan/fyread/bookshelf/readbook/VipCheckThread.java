/*
 * Background thread that posts the activity's read progress JSON to the VIP endpoint, reads
 * responses.isvip and hands it to BuyButtonRunnable on the UI thread through uiHandler.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import org.json.JSONException;
import org.json.JSONObject;

import com.jaldavan.fyread.util.HttpUtil;

/**
 * 判断VIP
 */
class VipCheckThread extends Thread {
	final ReadBookActivity activity;
	
	VipCheckThread(ReadBookActivity activity) {
		this.activity = activity;
	}

	public void run() {
		StringBuffer buffer = HttpUtil
				.postJson(activity.buildReadProgressJson(),
						"http://api.reader.example/client/isbook_vip.php");
		// A null reply or malformed JSON posts nothing, so the directory button keeps its current
		// visibility; JSON errors are only printed.
		if (buffer != null) {
			try {
				JSONObject obj = new JSONObject(buffer.toString());
				JSONObject item = obj.getJSONObject("responses");
				String responseVip = item.getString("isvip");
				activity.uiHandler.post(new BuyButtonRunnable(
						this, responseVip));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
