/*
 * PayActivity.requestFinished posts this task; like FailedDismissTask it only calls
 * dismissLoading, so that request hides the dialog whether it succeeds or fails.
 */
package com.jaldavan.fyread.pay;

class FinishedDismissTask implements Runnable {
	final PayActivity activity;

	FinishedDismissTask(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.dismissLoading();
	}
}
