/*
 * Background order request for SMS payment. It builds the order JSON through the helper, posts it
 * with HttpUtil, and hands exactly one task back to the helper's handler. A non-null response is
 * parsed, and its status string goes, with the whole object, to SmsOrderResultTask. A null
 * response posts SmsEmptyTask. Any exception, including an unparsable body or a missing status,
 * posts SmsErrorTask.
 */
package com.jaldavan.fyread.pay.sms;

import com.jaldavan.fyread.util.HttpUtil;

import org.json.JSONObject;

class SmsOrderThread extends Thread {
	final SmsPayHelper owner;
	private final String userId;
	private final String payAmount;
	private final String payMode;
	private final SmsCallback callback;

	SmsOrderThread(SmsPayHelper owner, String userId, String payAmount, String payMode, SmsCallback callback) {
		this.owner = owner;
		this.userId = userId;
		this.payAmount = payAmount;
		this.payMode = payMode;
		this.callback = callback;
	}

	public void run() {
		try {
			String jsonStr = owner.buildOrderJson(userId, payAmount, payMode);
			StringBuffer sb = HttpUtil.postJson(jsonStr, "https://client.reader.example/client/lthj_order.php");		
			
			if (sb != null && !sb.equals("")) {
				JSONObject jsonObj = new JSONObject(sb.toString());
				final String status = jsonObj.getString("status");
				owner.handler.post(new SmsOrderResultTask(this, callback, jsonObj, status));
			} else {
				owner.handler.post(new SmsEmptyTask(this, callback));
			}
		} catch (Exception e) {
			owner.handler.post(new SmsErrorTask(this, callback));
			e.printStackTrace();
		}
	}
}
