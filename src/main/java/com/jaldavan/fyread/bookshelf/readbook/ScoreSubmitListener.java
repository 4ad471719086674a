/*
 * Submit button of the read-end rating dialog. It reaches ReadBookActivity through
 * ScoreDialogRunnable's owner chain to get prefs, the dialog and saveScore.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.view.View;

class ScoreSubmitListener implements View.OnClickListener {
	final ScoreDialogRunnable owner;

	ScoreSubmitListener(ScoreDialogRunnable owner) {
		this.owner = owner;
	}

	/**
	 * Saves the dialog state under "readEndstate" before dismissing, then submits the rating as a
	 * string together with that state.
	 */
	public void onClick(View v) {
		this.owner.owner.activity.prefs.edit()
				.putInt("readEndstate", this.owner.owner.activity.readEndDialog.state)
				.commit();
		this.owner.owner.activity.readEndDialog.dismiss();
		this.owner.owner.activity.saveScore(
				String.valueOf(this.owner.owner.activity.readEndDialog.getRating()),
				this.owner.owner.activity.readEndDialog.state);
	}
}
