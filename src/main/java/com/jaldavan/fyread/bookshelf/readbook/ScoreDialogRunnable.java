/*
 * Runs on the UI thread with the score status string from the server. It closes the loading
 * dialog, creates and shows a new RatingDialog that becomes the activity's readEndDialog, and sets
 * its state from the status. It then wires the dialog's action button either to submitting a score
 * or to returning to the bookshelf.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.util.Log;
import android.widget.Toast;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.view.LoadingDialog;
import com.jaldavan.fyread.view.RatingDialog;

/**
 * 评分对话框显示 Runnable
 */
class ScoreDialogRunnable implements Runnable {
	final ScoreResultCallback owner;
	private final String message;
	
	ScoreDialogRunnable(ScoreResultCallback owner,
			String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		LoadingDialog.dismissCurrent();

		// Replaces any earlier readEndDialog, so later dismiss calls reach only this one.
		this.owner.activity.readEndDialog = new RatingDialog(ReadBookActivity.currentActivity,
				R.style.dialog);
		this.owner.activity.readEndDialog.show();
		Log.i("endCommentScore", this.message);
		// Statuses "1" to "4" map to the same dialog state number; any other string, null
		// included, keeps the dialog's initial state and shows the last page toast.
		if ("1".equals(this.message)) {
			this.owner.activity.readEndDialog.setState(1);
		} else if ("2".equals(this.message)) {
			this.owner.activity.readEndDialog.setState(2);
		} else if ("3".equals(this.message)) {
			this.owner.activity.readEndDialog.setState(3);
		} else if ("4".equals(this.message)) {
			this.owner.activity.readEndDialog.setState(4);
		} else {
			Toast.makeText(
					ReadBookActivity.currentActivity,
					"已是最后一页",
					Toast.LENGTH_SHORT).show();
		}
		// Only "2" and "4" get the submit listener; every other status, unknown ones included,
		// sends the button to the bookshelf.
		if ("2".equals(this.message) || "4".equals(this.message))
			this.owner.activity.readEndDialog.getActionButton()
					.setOnClickListener(new ScoreSubmitListener(this));
		else
			this.owner.activity.readEndDialog.getActionButton()
					.setOnClickListener(new ScoreBookshelfListener(this));
	}
}
