/*
 * Shows the loading dialog, creating it with the loading message on first use and skipping
 * creation while the activity is finishing.
 */
package com.jaldavan.fyread.bookstore;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.view.LoadingDialog;

class ShowLoadingTask implements Runnable {
	final WebViewSecondActivity host;

	ShowLoadingTask(WebViewSecondActivity activity) {
		host = activity;
	}

	public void run() {
		if (host.progressDialog == null) {
			if (host.isFinishing())
				return;
			host.progressDialog = LoadingDialog.create(host);
			host.progressDialog.setMessage(
					host.getString(R.string.loading_message)
					);
		}
		// Also reached when the dialog already exists, so repeated calls reuse one dialog.
		host.progressDialog.show();
	}
}
