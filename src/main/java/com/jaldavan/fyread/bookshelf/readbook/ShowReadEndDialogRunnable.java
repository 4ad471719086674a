/*
 * Reaches ReadBookActivity through the ThanksToastRunnable owner chain and calls its
 * showReadEndDialog.
 */
package com.jaldavan.fyread.bookshelf.readbook;

class ShowReadEndDialogRunnable implements Runnable {
	final ThanksToastRunnable owner;

	ShowReadEndDialogRunnable(ThanksToastRunnable owner) {
		this.owner = owner;
	}

	/**
	 * Reopens the read-end dialog after the thanks toast.
	 */
	public void run() {
		this.owner.owner.activity.showReadEndDialog();
	}
}
