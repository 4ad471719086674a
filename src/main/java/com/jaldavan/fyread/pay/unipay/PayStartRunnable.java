/*
 * Carries the order fields from OrderResultRunnable onto the handler thread. There it calls
 * PaymentManager.pay, reached through the chain OrderResultRunnable, then OrderThread, then
 * PaymentManager.
 */
package com.jaldavan.fyread.pay.unipay;

class PayStartRunnable implements Runnable {
	final OrderResultRunnable owner;
	
	private final String vaccode;
	private final String orderId; 
	private final String money;
	private final String userId;
	private final PayCallback callback;
	
	PayStartRunnable(OrderResultRunnable owner, String vaccode, String orderId, String money, String userId, PayCallback callback) {
		this.owner = owner;
		
		this.vaccode = vaccode;
		this.orderId = orderId;
		this.money = money;
		this.userId = userId;
		this.callback = callback;
	}

	@Override
	public void run() {
		// money is passed on as the string read from the JSON, and pay parses it as an integer.
		owner.owner.owner.pay(vaccode, orderId, money, userId, callback);
	}
}
