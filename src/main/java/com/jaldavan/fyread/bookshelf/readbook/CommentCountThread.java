/*
 * Background thread that posts the book id as JSON to the comment count endpoint, reads
 * responses.result from the reply and hands it to the UI thread through the activity's uiHandler.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import org.json.JSONException;
import org.json.JSONObject;

import com.jaldavan.fyread.util.HttpUtil;

/**
 * 渲染评论数
 */
class CommentCountThread extends Thread {
	final ReadBookActivity activity;

	CommentCountThread(ReadBookActivity activity) {
		this.activity = activity;
	}

	public void run() {
		StringBuffer buffer = HttpUtil.postJson("{\"bookid\":\""
				+ this.activity.bookId + "\"}",
				"http://api.reader.example/client/return_commentnum.php");
		// A null reply or malformed JSON posts nothing, so the shown count stays as it was; JSON
		// errors are only printed.
		if (buffer != null) {
			try {
				JSONObject obj = new JSONObject(
						buffer.toString());
				String count = obj.getJSONObject("responses")
						.getString("result");
				this.activity.uiHandler.post(new CommentCountRunnable(this, count));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
