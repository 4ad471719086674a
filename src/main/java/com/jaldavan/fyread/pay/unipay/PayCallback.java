/*
 * Receives order-ready, payment-success and payment-failure events from the payment flow.
 */
package com.jaldavan.fyread.pay.unipay;

public interface PayCallback {

	void onPaySuccess();

	void onOrderReady();

	void onPayFailed();
	
}
