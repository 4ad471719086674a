/*
 * PayActivity.showLoading posts this task. It creates the loading dialog once and then reuses it,
 * and it skips creating one when the activity is finishing.
 */
package com.jaldavan.fyread.pay;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.view.LoadingDialog;

class ShowLoadingTask implements Runnable {
	final PayActivity activity;

	ShowLoadingTask(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadingDialog == null) {
			if (activity.isFinishing()) {
				return;
			}
			activity.loadingDialog = LoadingDialog.create(activity);
			activity.loadingDialog.setMessage(activity.getString(R.string.loading_data));
		}
		// An existing dialog is shown again even if it is already visible.
		activity.loadingDialog.show();
	}
}
