/*
 * Handles a parsed order result on the PaymentManager's handler thread. It first signals
 * onOrderReady, then reads the order fields and posts a PayStartRunnable to start payment, or
 * posts an OrderParseErrorRunnable if any read throws.
 */
package com.jaldavan.fyread.pay.unipay;

import org.json.JSONException;
import org.json.JSONObject;

class OrderResultRunnable implements Runnable {
	final OrderThread owner;
	private final PayCallback callback; 
	private final JSONObject orderJson;
	private final String userId;

	OrderResultRunnable(OrderThread owner, PayCallback callback, JSONObject orderJson, String userId) {
		this.owner = owner;
		this.callback = callback;
		this.orderJson = orderJson;
		this.userId = userId;
	}

	@Override
	public void run() {
		
		if(callback != null) {
			callback.onOrderReady();
		}
		
		try {
			int status = orderJson.getInt("status");
			// Any status other than 1 posts nothing, so the callback gets onOrderReady and no
			// later success or failure.
			if (status == 1) {
				String vaccode = orderJson.getString("vaccode");
				String orderId = orderJson.getString("orderid");
				String money = orderJson.getString("miney");
				// owner.owner is the PaymentManager, reached through the OrderThread that created
				// this task.
				owner.owner.handler.post(new PayStartRunnable(this, vaccode, orderId, money, userId, callback));
			}
		} catch (JSONException e) {
			owner.owner.handler.post(new OrderParseErrorRunnable(this, callback));
		}
	}
}
