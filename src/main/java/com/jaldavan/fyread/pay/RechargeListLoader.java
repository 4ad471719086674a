/*
 * Fetches the recharge price list. It posts a JSON body naming the operator type to
 * rechargelogic_list.php on an HttpTask, and RechargeListResponseHandler parses the reply into
 * results and hands them to the PayCallback. Every failure path here calls onFailed once, when a
 * callback is given.
 */
package com.jaldavan.fyread.pay;

import android.app.Activity;

import com.jaldavan.fyread.net.HttpRequest;
import com.jaldavan.fyread.net.HttpTask;
import com.jaldavan.fyread.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONStringer;

public class RechargeListLoader {

	/**
	 * Parsed items are appended here and this same list object goes to onSuccess, so a second
	 * request on the same loader would add to the first request's items.
	 */
	List<HashMap<String, Object>> results;

	Activity activity = null;

	public RechargeListLoader(Activity activity) {
		this.activity = activity;
		results = new ArrayList<HashMap<String, Object>>();

	}

	/**
	 * Builds a body like {"type":X}, where X is what CommonUtil.getOperatorType returns; the
	 * result is null if the stringer throws.
	 */
	private String buildRequestJson() {
		String json = null;
		try {
			JSONStringer stringer = new JSONStringer();
			stringer.object();
			stringer.key("type");
			stringer.value(CommonUtil.getOperatorType(activity));
			stringer.endObject();
			json = stringer.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public void requestRechargeList(final PayCallback callback) {
		try {

			// When offline, the callback fails at once on the calling thread and no request is
			// sent.
			if (!CommonUtil.isNetworkConnected(activity)) {
				if (callback != null) {
					callback.onFailed();
				}
				return;
			}

			String requestJson = buildRequestJson();
			StringEntity entity = null;
			try {
				entity = new StringEntity(requestJson, "UTF-8");
				entity.setContentType("application/json");

				HttpRequest request = new HttpRequest();
				request.setUrl("http://api.bookstore.example/client/rechargelogic_list.php");
				request.setRequestEntity(entity);

				// The reply goes to RechargeListResponseHandler; nothing is returned from this
				// method.
				new HttpTask(request).setCallback(
						new RechargeListResponseHandler(this, callback)).start();
			} catch (Exception e) {
				if (callback != null) {
					callback.onFailed();
				}
				e.printStackTrace();
			}

		} catch (Exception e) {
			if (callback != null) {
				callback.onFailed();
			}
			e.printStackTrace();
		}
	}

}
