/*
 * RechargeSuccessTask posts this when the Result object lacks an integer status. Since onSuccess
 * has already run by then, the callback sees onSuccess followed by onFailure.
 */
package com.jaldavan.fyread.pay.recharge;

class RechargeFailTask implements Runnable {
	final RechargeSuccessTask owner;
	private final RechargeCallback callback;

	RechargeFailTask(RechargeSuccessTask owner, RechargeCallback callback) {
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
