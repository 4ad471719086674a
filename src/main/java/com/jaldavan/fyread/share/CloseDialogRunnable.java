/*
 * Posted when a share is cancelled; it dismisses the current loading dialog on the activity's
 * handler thread.
 */
package com.jaldavan.fyread.share;

import com.jaldavan.fyread.view.LoadingDialog;

class CloseDialogRunnable implements Runnable {
	final ShareContentTwitter activity;

	CloseDialogRunnable(ShareContentTwitter activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LoadingDialog.dismissCurrent();
	}
}
