/*
 * Fetches operation data in the background, passes it to ResponseParser.parseBanner with the start
 * activity's preferences, and broadcasts to the bookshelf only when the stored imageid differs
 * afterwards. Every exception is printed and swallowed.
 */
package com.jaldavan.fyread.activitys;

import android.content.Intent;

import com.jaldavan.fyread.bookshelf.BookShelfActivity;
import com.jaldavan.fyread.util.HttpUtil;
import com.jaldavan.fyread.util.ResponseParser;

class BookOperationThread extends Thread {
	final FyreadStartActivity activity;
	BookOperationThread(FyreadStartActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		try {
			StringBuffer bookData = HttpUtil.postJson(
					"{\"userId\":\"\"}", "http://books.example/client/get_bookoperation.php");
			// Read before parsing, so the comparison below sees the value from before this
			// download. It defaults to 0 when nothing is stored.
			int shownImage = activity.prefs.getInt("imageid", 0);
			if (bookData != null) {
				ResponseParser.parseBanner(activity.prefs,
						bookData.toString());
			}
			// A newly downloaded banner (parseBanner then stores its imageid) goes to the shelf.
			if (activity.prefs.getInt("imageid", 0) != shownImage) {
				activity.sendBroadcast(new Intent(BookShelfActivity.ACTION_NAME).putExtra("isbannerService", true));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
