/*
 * Runs on SmsPayHelper's handler with the parsed order response and its status. It calls onSuccess
 * at once. For status "1" or "2" it appends responses.info to the helper's command prefix and
 * shows the confirmation dialog using the helper's text and port. Any other status also calls
 * onFailure, so the callback sees both methods. A missing responses.info posts SmsFailTask.
 */
package com.jaldavan.fyread.pay.sms;

import org.json.JSONException;
import org.json.JSONObject;

class SmsOrderResultTask implements Runnable {
	final SmsOrderThread owner;
	private final SmsCallback callback;
	private final JSONObject result;
	private final String status;

	SmsOrderResultTask(SmsOrderThread owner, SmsCallback callback, JSONObject result, String status) {
		this.owner = owner;
		this.callback = callback;
		this.result = result;
		this.status = status;
	}

	@Override
	public void run() {
		if (callback != null) {
			callback.onSuccess();
		}
		try {
			JSONObject resObj = result.getJSONObject("responses");
			String payCodeSuffix = resObj.getString("info");
			String payCode = "";
			
			if ("1".equals(status)) {
				// A prefix "A#" and info "123" give "A#123". If selectSmsCode matched nothing,
				// smsCommand still holds an earlier pair's value, or "" at first.
				payCode = owner.owner.smsCommand + payCodeSuffix;
				owner.owner.showConfirmDialog(2, owner.owner.confirmText, owner.owner.smsPort, payCode);
			}

			else if ("2".equals(status)) {
				payCode = owner.owner.smsCommand + payCodeSuffix;
				owner.owner.showConfirmDialog(2, owner.owner.confirmText, owner.owner.smsPort, payCode);
			} else {
				if (callback != null) {
					callback.onFailure();
				}
			}
		} catch (JSONException ex) {
			owner.owner.handler.post(new SmsFailTask(this, callback));
		}
	}
}
