/*
 * RechargeThread posts this when the response body is null or empty. On the handler it reports
 * failure to the callback, and does nothing when the callback is null.
 */
package com.jaldavan.fyread.pay.recharge;

class RechargeEmptyTask implements Runnable {
	final RechargeThread owner;
	private final RechargeCallback callback;

	RechargeEmptyTask(RechargeThread owner, RechargeCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (callback != null) {
			callback.onFailure();
		}		
	}
}
