/*
 * Posted when anything in the order request throws; on the handler's thread it tells the callback,
 * when present, that payment failed.
 */
package com.jaldavan.fyread.pay.unipay;

class OrderRequestErrorRunnable implements Runnable {
	final OrderThread owner;
	private final PayCallback callback;

	OrderRequestErrorRunnable(OrderThread owner, PayCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() { 
		if(callback != null) {
			callback.onPayFailed();
		}
	}
}
