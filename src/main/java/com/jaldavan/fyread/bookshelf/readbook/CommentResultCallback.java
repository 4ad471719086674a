package com.jaldavan.fyread.bookshelf.readbook;

import android.widget.Toast;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.view.LoadingDialog;

class CommentResultCallback implements CommentCallback {
	final ReadBookActivity activity;
	
	CommentResultCallback(ReadBookActivity paramReadBookActivity) {
		this.activity = paramReadBookActivity;
	}

	/**
	 * Runs on the caller's thread rather than through uiHandler as onSuccess does. It closes the
	 * loading and rating dialogs before showing the error.
	 */
	public void onFailure() {
		LoadingDialog.dismissCurrent();
		if (this.activity.readEndDialog != null) {
			this.activity.readEndDialog.dismiss();
		}
		Toast.makeText(
				ReadBookActivity.currentActivity,
				ReadBookActivity.currentActivity.getResources().getString(
						R.string.comon_server_error), Toast.LENGTH_SHORT)
				.show();
	}

	public void onSuccess(String paramString) {
		this.activity.uiHandler.post(new ThanksToastRunnable(this, paramString));
	}
}
