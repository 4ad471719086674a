/*
 * Turns the rechargelogic_list reply into the item maps that PayItemAdapter and
 * ProductClickListener read. onSuccess reads the whole body as UTF-8 and parses it. It appends one
 * map per result to loader.results, then passes that list to the callback; read or parse errors
 * call onFailed instead.
 */
package com.jaldavan.fyread.pay;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.net.HttpCallback;
import com.jaldavan.fyread.net.HttpRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RechargeListResponseHandler implements HttpCallback {
	final RechargeListLoader loader;
	private final PayCallback callback;

	RechargeListResponseHandler(RechargeListLoader loader, PayCallback callback) {
		this.loader = loader;
		this.callback = callback;
	}

	@Override
	public void onFailure(HttpRequest request) {
		if (callback != null) {
			callback.onFailed();
		}
	}

	@Override
	public void onSuccess(HttpRequest request) {
		try {
			InputStream isContent = request.getResponseEntity().getContent();
			BufferedReader in = new BufferedReader(new InputStreamReader(
					isContent, "UTF-8"));
			StringBuffer buffer = new StringBuffer();
			String line = "";

			// readLine drops the line breaks, so the joined text is the body without newlines,
			// which the JSON parser accepts.
			while ((line = in.readLine()) != null) {
				buffer.append(line);
			}
			in.close();
			isContent.close();
			if (buffer != null) {
				JSONObject responses = new JSONObject(buffer.toString());
				// The expected shape is
				// {"status":"1","responses":{"results":[{"stype":...,"coin":...,"send":...,"pay":...,"name":...}]}}.
				// A status other than "1" skips the loop, but onSuccess is still called with
				// whatever results already holds, which is empty on a fresh loader.
				String status = responses.getString("status");
				if (status.equalsIgnoreCase("1")) {
					JSONObject body = responses.getJSONObject("responses");
					JSONArray array = body.getJSONArray("results");
					JSONObject object = null;
					for (int i = 0; i < array.length(); i++) {
						object = array.optJSONObject(i);
						HashMap<String, Object> item = new HashMap<String, Object>();
						String stype = (String) object.get("stype");
						item.put("coin", object.get("coin"));
						item.put("send", object.get("send"));
						item.put("pay", object.get("pay"));
						item.put("name", object.get("name"));
						item.put("stype", stype);
						// Every stype that ProductClickListener routes by name (11, 12, 21, 22,
						// 31, 32) gets recharge_item_bg_norm; any other stype, which goes to
						// sendAlipayOrder, gets recharge_item_bg.
						if (stype.equalsIgnoreCase("11")) {
							item.put("resid", R.drawable.recharge_item_bg_norm);
						} else if (stype.equalsIgnoreCase("12")) {
							item.put("resid", R.drawable.recharge_item_bg_norm);
						} else if (stype.equalsIgnoreCase("21")) {
							item.put("resid", R.drawable.recharge_item_bg_norm);
						} else if (stype.equalsIgnoreCase("22")) {
							item.put("resid", R.drawable.recharge_item_bg_norm);
						} else if (stype.equalsIgnoreCase("32")) {
							item.put("resid", R.drawable.recharge_item_bg_norm);
						} else if (stype.equalsIgnoreCase("31")) {
							item.put("resid", R.drawable.recharge_item_bg_norm);
						} else {
							item.put("resid", R.drawable.recharge_item_bg);
						}

						loader.results.add(item);
					}
				}
				if (callback != null) {
					// The callback receives the loader's own list, not a copy.
					callback.onSuccess(loader.results);
				}
			} else {
				if (callback != null) {
					callback.onFailed();
				}
			}
		} catch (JSONException e1) {
			// Only JSON and IO errors are turned into onFailed here; other exception types are not
			// caught.
			if (callback != null) {
				callback.onFailed();
			}
			e1.printStackTrace();
		} catch (IOException e2) {
			if (callback != null) {
				callback.onFailed();
			}
			e2.printStackTrace();
		}
	}
}
