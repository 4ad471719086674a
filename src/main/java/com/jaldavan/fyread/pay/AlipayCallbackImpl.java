/*
 * Reports the result of an Alipay order started by PayHelper.sendAlipayOrder. Failure and success
 * each show a short toast on PayActivity.currentInstance, and onFinished hides the loading dialog.
 */
package com.jaldavan.fyread.pay;

import android.widget.Toast;

import com.jaldavan.fyread.pay.alipay.AlipayCallback;

class AlipayCallbackImpl implements AlipayCallback {
	final PayHelper helper;

	AlipayCallbackImpl(PayHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onFailed() {
		Toast.makeText(PayActivity.currentInstance, "支付失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinished() {
		helper.activity.dismissLoading();
	}

	@Override
	public void onSuccess() {
		Toast.makeText(PayActivity.currentInstance, "支付成功", Toast.LENGTH_SHORT).show();
	}
}
