/*
 * Callback for PaymentManager.requestOrder, started by PayHelper.sendWoOrder. The loading dialog
 * is hidden when the order is ready or payment fails. Success only shows a toast saying the
 * payment request was submitted.
 */
package com.jaldavan.fyread.pay;

import android.widget.Toast;

class WoCallbackImpl implements com.jaldavan.fyread.pay.unipay.PayCallback {
	final PayHelper helper;

	WoCallbackImpl(PayHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onOrderReady() {
		helper.activity.dismissLoading();
	}

	@Override
	public void onPayFailed() {
		Toast.makeText(PayActivity.currentInstance, "支付失败", Toast.LENGTH_SHORT).show();
		helper.activity.dismissLoading();
	}

	@Override
	public void onPaySuccess() {
		Toast.makeText(PayActivity.currentInstance, "支付请求已提交", Toast.LENGTH_SHORT).show();
	}
}
