// Stand-in for the app's Alipay order class, which hands the order to a billing service that
// can't be had: it takes no payment. Every pay answers onFailed then onFinished on the calling
// thread, unless a test sets paid, then onSuccess then onFinished.
package com.jaldavan.fyread.pay.alipay;

import com.jaldavan.fyread.pay.PayActivity;

public class AlipayOrder {
	public static boolean paid;

	public AlipayOrder(PayActivity activity) {
	}

	public void pay(String money, String levelId, String userId, AlipayCallback callback) {
		if (paid) {
			callback.onSuccess();
		} else {
			callback.onFailed();
		}
		callback.onFinished();
	}
}
