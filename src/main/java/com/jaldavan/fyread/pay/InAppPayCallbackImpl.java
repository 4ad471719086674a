/*
 * Receives the result of RechargeHelper.startRecharge from PayHelper.sendInAppPay. Both outcomes
 * hide the loading dialog; only failure also shows a short payment-failed toast.
 */
package com.jaldavan.fyread.pay;

import android.widget.Toast;

import com.jaldavan.fyread.pay.recharge.RechargeCallback;

class InAppPayCallbackImpl implements RechargeCallback {
	final PayHelper helper;

	InAppPayCallbackImpl(PayHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onFailure() {
		Toast.makeText(PayActivity.currentInstance, "支付失败", Toast.LENGTH_SHORT).show();
		helper.activity.dismissLoading();
	}

	@Override
	public void onSuccess() {
		helper.activity.dismissLoading();
	}
}
