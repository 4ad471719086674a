// Stand-in for the app's stype "12" order class, which hands the order to a billing service that
// can't be had: it passes the order to the Huafubao (phone bill) stand-in, whose answer reaches
// PayActivity.onResult(boolean).
package com.jaldavan.fyread.pay.order;

import com.jaldavan.fyread.pay.PayActivity;
import com.umpay.huafubao.HFSWPay;

public class PayOrderRequester {
	private final PayActivity activity;

	public PayOrderRequester(PayActivity activity) {
		this.activity = activity;
	}

	public void pay(String order, String userId, PayOrderCallback callback) {
		new HFSWPay(activity, activity).pay(order, userId);
	}
}
