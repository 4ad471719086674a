/*
 * PayActivity.requestFailed posts this task; it calls dismissLoading, which posts a second task
 * that hides the dialog.
 */
package com.jaldavan.fyread.pay;

class FailedDismissTask implements Runnable {
	final PayActivity activity;

	FailedDismissTask(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.dismissLoading();
	}
}
