/*
 * Background thread that requests an order from the recharge server using the user id and amount,
 * then hands the outcome back through the PaymentManager's handler. A parsed "Result" object goes
 * out as an OrderResultRunnable, a blank body as an EmptyOrderRunnable, and any exception as an
 * OrderRequestErrorRunnable. The callback is carried into each posted task so that the task can
 * report to it.
 */
package com.jaldavan.fyread.pay.unipay;

import com.jaldavan.fyread.util.HttpUtil;

import org.json.JSONObject;

class OrderThread extends Thread {
	final PaymentManager owner;
	private final String userId;
	private final String payAmount;
	private final PayCallback callback;

	OrderThread(PaymentManager owner, String userId, String payAmount, PayCallback callback) {
		this.owner = owner;
		this.userId = userId;
		this.payAmount = payAmount;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			String url = "http://client.example/client/recharge_wo_order.php";
			url += "?userid=" + userId;
			url += "&pay=" + payAmount;
			if (url == null || url.equals("")) {
				return;
			}

			String response = HttpUtil.fetchText(url, "");
			if (response == null || response.equals("")) {
				owner.handler.post(new EmptyOrderRunnable(this, callback));
				return;
			}

			// A body that is not JSON, or that has no "Result" object, throws here and is handled
			// by the catch below.
			JSONObject result = new JSONObject(response).getJSONObject("Result");
			owner.handler.post(new OrderResultRunnable(this, callback, result, userId));
		}
		catch (Exception e) {
			owner.handler.post(new OrderRequestErrorRunnable(this, callback));
			e.printStackTrace();
		}
	}
}
