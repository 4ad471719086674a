package com.jaldavan.fyread.pay;

class DismissLoadingTask implements Runnable {
	final PayLoadCallback callback;

	DismissLoadingTask(PayLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.dismissLoading();
	}
}
