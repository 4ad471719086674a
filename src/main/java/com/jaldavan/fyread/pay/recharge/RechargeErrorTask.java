/*
 * RechargeThread posts this when building the request, fetching it or parsing the response throws.
 * On the handler it reports failure to the callback, if there is one.
 */
package com.jaldavan.fyread.pay.recharge;

class RechargeErrorTask implements Runnable {
	final RechargeThread owner;
	private final RechargeCallback callback;

	RechargeErrorTask(RechargeThread owner, RechargeCallback callback) {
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
