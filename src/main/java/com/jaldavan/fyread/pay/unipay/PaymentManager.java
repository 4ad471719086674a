/*
 * Entry point for the payment flow: requestOrder starts an OrderThread whose results come back
 * through handler, and pay configures the dcLoader Utils instance and starts a payment that
 * reports to a UnipayResultListener. Because handler is built together with the manager, the
 * manager must be created on a thread with a Looper, normally the UI thread.
 */
package com.jaldavan.fyread.pay.unipay;

import android.app.Activity;
import android.os.Handler;

import com.unicom.dcLoader.Utils;

public class PaymentManager {
	
	/**
	 * The no-argument Handler binds to the creating thread's Looper and throws if that thread has
	 * none.
	 */
	Handler handler = new PayHandler(this);
	
	public Activity activity;
	
	/**
	 * Stored by requestOrder, but the flow passes the callback along explicitly instead of reading
	 * this field.
	 */
	PayCallback callback = null;
	
	public PaymentManager(Activity activity) {
		this.activity = activity;
	}
	
	public void requestOrder(String payAmount, String userId, PayCallback callback) {
		this.callback = callback;
		new OrderThread(this, userId, payAmount, callback).start();
	}
	
	public void pay(String vaccode, String orderId, String money, String userId, PayCallback callback) {
		// the order id is left-padded with zeros to 24 characters
		String paddedOrderId = orderId;
		// For example, "12345" (length 5) gets 19 zeros prepended; an id of 24 or more characters
		// is left unchanged.
		if (paddedOrderId.length() < 24) {
			int i = paddedOrderId.length();
			for (; i < 24; i++) {
				paddedOrderId = "0" + paddedOrderId;
			}
		}

		// With no user id pay returns silently, so no callback fires.
		if (userId == null || userId.equals("")) {
			return;
		}

		Utils.getInstances().setBaseInfo(activity, true, false, "http://203.0.113.10:8282/client/recharge_wo.php");
		// Integer.parseInt throws NumberFormatException for a non-integer money string; money "2"
		// gives the label "100" followed by the unit text.
		Utils.getInstances().pay(activity, vaccode, vaccode, Integer.parseInt(money) * 50 + "飞跃币", money, paddedOrderId, userId, Utils.VacMode.single, new UnipayResultListener(callback));

	}

}
