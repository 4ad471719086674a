/*
 * PayActivity.dismissLoading posts this runnable so the loading dialog is hidden on the handler's
 * thread.
 */
package com.jaldavan.fyread.pay;

class DismissLoadingTask implements Runnable {
	final PayActivity activity;

	DismissLoadingTask(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing())) {
			activity.loadingDialog.dismiss();
			// Clearing the field makes ShowLoadingTask build a fresh dialog the next time one is
			// needed.
			activity.loadingDialog = null;
		}
	}
}
