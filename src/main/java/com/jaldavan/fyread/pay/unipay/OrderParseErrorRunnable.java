/*
 * Posted when the order JSON lacks a field or has a field of the wrong type; it reports payment
 * failure to the callback, if one exists.
 */
package com.jaldavan.fyread.pay.unipay;

class OrderParseErrorRunnable implements Runnable {
	final OrderResultRunnable owner;
	private final PayCallback callback;

	OrderParseErrorRunnable(OrderResultRunnable owner, PayCallback callback) {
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
