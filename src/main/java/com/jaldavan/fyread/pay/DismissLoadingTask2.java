package com.jaldavan.fyread.pay;

class DismissLoadingTask2 implements Runnable {
	final PayActivity activity;

	DismissLoadingTask2(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing())) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
	}
}
