/*
 * Calls dismissLoading on the PayLoadCallback's activity.
 */
package com.jaldavan.fyread.pay;

class LoadFailedDismissTask implements Runnable {
	final PayLoadCallback callback;

	LoadFailedDismissTask(PayLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.dismissLoading();
	}
}
