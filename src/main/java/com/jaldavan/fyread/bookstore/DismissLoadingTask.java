/*
 * Closes the shared loading dialog if it is showing, then clears the field so ShowLoadingTask
 * builds a fresh dialog next time.
 */
package com.jaldavan.fyread.bookstore;

class DismissLoadingTask implements Runnable {
	final WebViewSecondActivity host;

	DismissLoadingTask(WebViewSecondActivity activity) {
		host = activity;
	}

	public void run() {
		if (host.progressDialog != null
				&& host.progressDialog.isShowing()) {
			host.progressDialog.dismiss();
			host.progressDialog = null;
			return;
		} else {
			return;
		}
	}
}
