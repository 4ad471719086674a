/*
 * Posted to the UI thread when a callback's request fails; it dismisses the loading dialog and
 * shows the server error toast through the static current reader activity.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.widget.Toast;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.view.LoadingDialog;

class ErrorToastRunnable implements Runnable {
	final CommentCallback owner;

	ErrorToastRunnable(CommentCallback callback) {
		this.owner = callback;
	}

	/**
	 * Closes the loading dialog and shows the generic server error toast.
	 */
	public void run() {
		LoadingDialog.dismissCurrent();
		Toast.makeText(
				ReadBookActivity.currentActivity,
				ReadBookActivity.currentActivity.getResources().getString(
						R.string.comon_server_error), Toast.LENGTH_SHORT).show();
	}
}
