package com.jaldavan.fyread.bookshelf.readbook;

import android.widget.Toast;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.view.LoadingDialog;

class CommentResultCallback implements CommentCallback {
	final ReadBookActivity activity;
	
	CommentResultCallback(ReadBookActivity activity) {
		this.activity = activity;
	}

	/**
	 * Posted to uiHandler as onSuccess is, since HttpTask calls it on its worker thread. It closes
	 * the loading and rating dialogs before showing the error.
	 */
	public void onFailure() {
		this.activity.uiHandler.post(new Runnable() {
		public void run() {
		LoadingDialog.dismissCurrent();
		if (activity.readEndDialog != null) {
			activity.readEndDialog.dismiss();
		}
		Toast.makeText(
				ReadBookActivity.currentActivity,
				ReadBookActivity.currentActivity.getResources().getString(
						R.string.comon_server_error), Toast.LENGTH_SHORT)
				.show();
		}
		});
	}

	public void onSuccess(String result) {
		this.activity.uiHandler.post(new ThanksToastRunnable(this, result));
	}
}
