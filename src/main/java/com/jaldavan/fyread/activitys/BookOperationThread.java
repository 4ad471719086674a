package com.jaldavan.fyread.activitys;

import com.jaldavan.fyread.util.HttpUtil;
import com.jaldavan.fyread.util.ResponseParser;

/**
 * Fetches operation data with an empty userId and stores the parsed result in the activity's
 * prefs.
 */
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
			// A null response is skipped. Any exception is only printed, so a failed fetch leaves
			// the saved values unchanged.
			if (bookData != null) {
				ResponseParser.parseBanner(activity.prefs,
						bookData.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
