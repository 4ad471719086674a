/*
 * PurchaseListener that hands MM billing results over to a PayHandler.
 */
package com.jaldavan.fyread.pay.purchase;

import com.jaldavan.fyread.pay.PayActivity;

import mm.purchasesdk.PurchaseListener;

/**
 * MM 计费结果回调: hands the billing result to the PayHandler as message 10000.
 */
public class PurchaseCallback implements PurchaseListener {
	private PayHandler handler;

	public PurchaseCallback(PayActivity activity, PayHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onBillingFinish(String result) {
		// obtainMessage sets what to 10000 and the result string as obj. sendToTarget queues the
		// message on the handler's looper, so the handling code runs there.
		handler.obtainMessage(10000, result).sendToTarget();
	}
}
