/*
 * MMOrderTask starts this background thread. It asks the recharge_mm endpoint for a vaccode and
 * order id for the tapped item, then hands them to the activity's handler as a ShowMMPayTask.
 * Every early exit (empty reply, status other than 1, bad JSON) hides the loading dialog so the
 * screen is not left blocked.
 */
package com.jaldavan.fyread.pay;

import com.jaldavan.fyread.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

class FetchVaccodeThread extends Thread {
	final MMOrderTask task;
	private final String payInfo;

	FetchVaccodeThread(MMOrderTask task, String payInfo) {
		this.task = task;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		try {
			String response = HttpUtil
					.fetchText("http://api.bookstore.example/client/recharge_mm.php?"
							+ "userid="
							+ task.helper.activity.userId
							+ "&pay="
							+ payInfo, "");
			if (response == null || response.equals("")) {
				task.helper.activity.dismissLoading();
				return;
			}
			// The reply is expected to look like
			// {"Result":{"status":1,"vaccode":...,"orderid":...}}; a missing key throws
			// JSONException and ends in the catch below.
			JSONObject jsonResult = new JSONObject(response)
					.getJSONObject("Result");
			int status = jsonResult.getInt("status");
			if(status!=1){
				task.helper.activity.dismissLoading();
				return;
			}
			String vaccode = jsonResult.getString("vaccode");
			String orderId = jsonResult.getString("orderid");

			// Posting moves the purchase call from this worker thread onto the handler's thread,
			// where PurchaseManager was set up.
			task.helper.activity.handler.post(new ShowMMPayTask(this, vaccode,
					orderId));

		} catch (JSONException ex) {
			task.helper.activity.dismissLoading();
			ex.printStackTrace();
		}
	}
}
