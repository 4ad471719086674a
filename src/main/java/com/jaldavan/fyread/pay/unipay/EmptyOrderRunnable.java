/*
 * Posted when the order response is null or empty; reports payment failure to the callback, if one
 * was supplied.
 */
package com.jaldavan.fyread.pay.unipay;

class EmptyOrderRunnable implements Runnable {
	final OrderThread owner;
	private final PayCallback callback;

	EmptyOrderRunnable(OrderThread owner, PayCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (callback != null) {
			callback.onPayFailed();
		}
	}
}
