/*
 * Runs on RechargeHelper's handler with the server's Result object. It first reports success to
 * the callback, then starts payment through the helper only when status is 1. A missing or
 * non-integer status posts a RechargeFailTask instead.
 */
package com.jaldavan.fyread.pay.recharge;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeSuccessTask implements Runnable {
	final RechargeThread owner;
	private final RechargeCallback callback;
	private final JSONObject result;

	RechargeSuccessTask(RechargeThread owner, RechargeCallback callback, JSONObject result) {
		this.owner = owner;
		this.callback = callback;
		this.result = result;
	}

	@Override
	public void run() {
		if (callback != null) {
			callback.onSuccess();
		}
		try {
			int status = result.getInt("status");
			if (status == 1) {
				// owner.owner is the RechargeHelper. Any status other than 1 (0, for example) ends
				// here with no further call, so onSuccess was the only notice.
				owner.owner.pay(result);
			}
		} catch (JSONException ex) {
			owner.owner.handler.post(new RechargeFailTask(this, callback));
		}
	}
}
