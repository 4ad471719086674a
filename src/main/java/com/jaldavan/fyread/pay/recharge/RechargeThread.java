/*
 * Background request for a recharge order. It fetches a URL built from userId and payAmount
 * through HttpUtil, sending an empty post body, and posts exactly one task back to the helper's
 * handler. A non-empty body is parsed, and its Result object goes to RechargeSuccessTask. A null
 * or empty body posts RechargeEmptyTask, and any exception posts RechargeErrorTask.
 */
package com.jaldavan.fyread.pay.recharge;

import com.jaldavan.fyread.util.HttpUtil;

import org.json.JSONObject;

class RechargeThread extends Thread {
	final RechargeHelper owner;
	private final String userId;
	private final String payAmount;
	private final RechargeCallback callback;

	RechargeThread(RechargeHelper owner, String userId, String payAmount, RechargeCallback callback) {
		this.owner = owner;
		this.userId = userId;
		this.payAmount = payAmount;
		this.callback = callback;
	}

	public void run() {
		try {
			String url = "https://client.reader.example/client/recharge_cdma.php?userid=" + userId + "&pay=" + payAmount;
			if (url == null || url.equals("")) return;
			
			String postBody = "";
			String result = HttpUtil.fetchText(url, postBody);		
			
			if(result != null && !result.equals("")) {
				JSONObject jsonObj = new JSONObject(result);
				// Throws if Result is absent or not an object; the catch below then posts
				// RechargeErrorTask instead of the success task.
				final JSONObject responseObj = jsonObj.getJSONObject("Result");
				owner.handler.post(new RechargeSuccessTask(this, callback, responseObj));
			} else {
				owner.handler.post(new RechargeEmptyTask(this, callback));
			}
		} catch (Exception e) {
			owner.handler.post(new RechargeErrorTask(this, callback));
			e.printStackTrace();
		}
	}
}
