/*
 * Runs on the UI thread after a score is sent: it closes the loading dialog and, for a "1" reply
 * only, shows a thanks toast.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.widget.Toast;

import com.jaldavan.fyread.view.LoadingDialog;

class ThanksToastRunnable implements Runnable {
	final CommentResultCallback owner;
	private final String message;
	
	ThanksToastRunnable(CommentResultCallback owner,
			String message) {
		this.owner = owner;
		this.message = message;
	}

	public void run() {
		LoadingDialog.dismissCurrent();
		// For "1" the end dialog is shown again 100 ms later; any other reply, null included, just
		// closes the loading dialog.
		if ((this.message != null) && (this.message.equals("1"))) {
			Toast.makeText(ReadBookActivity.currentActivity, "感谢评分，豪赚5个书币!",
					Toast.LENGTH_SHORT).show();
			this.owner.activity.uiHandler.postDelayed(new ShowReadEndDialogRunnable(
					this), 100L);
		}
	}
}
