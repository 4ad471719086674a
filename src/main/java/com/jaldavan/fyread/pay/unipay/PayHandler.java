/*
 * Handler that the payment tasks are posted to; handleMessage ignores every message, so only
 * posted Runnables do work.
 */
package com.jaldavan.fyread.pay.unipay;

import android.os.Handler;
import android.os.Message;

class PayHandler extends Handler {
	final PaymentManager manager;

	PayHandler(PaymentManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		default: {
			
		}
		break;

		}
	}
}
