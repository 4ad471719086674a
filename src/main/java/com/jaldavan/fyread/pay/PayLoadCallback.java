/*
 * Bridges RechargeListLoader results to the UI. Both outcomes are posted to the activity's
 * handler: ShowListTask with the loaded list on success, LoadFailedDismissTask on failure.
 */
package com.jaldavan.fyread.pay;

class PayLoadCallback implements PayCallback {
	final PayActivity activity;

	PayLoadCallback(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailed() {
		activity.handler.post(new LoadFailedDismissTask(this));
	}

	@Override
	public void onSuccess(Object obj) {
		try {
			activity.handler.post(new ShowListTask(this, obj));
		} catch (Exception e) {
		}
	}
}
