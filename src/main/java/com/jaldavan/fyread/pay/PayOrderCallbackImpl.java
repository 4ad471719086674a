/*
 * PayHelper.sendPayOrder hands this callback to PayOrderRequester; it only holds the helper.
 */
package com.jaldavan.fyread.pay;

import com.jaldavan.fyread.pay.order.PayOrderCallback;

class PayOrderCallbackImpl implements PayOrderCallback {
	final PayHelper helper;

	PayOrderCallbackImpl(PayHelper helper) {
		this.helper = helper;
	}
}
