/*
 * Builds the JSON body for the version check with JSONStringer.
 */
package com.jaldavan.fyread.util;

import org.json.JSONException;
import org.json.JSONStringer;

public class UpdateRequestBuilder {
	/**
	 * update_version.php 的请求参数: {"version": 当前版本名}
	 */
	public static String build(String versionName) {
		JSONStringer jsonStringer = new JSONStringer();
		try {
			jsonStringer.object();
			jsonStringer.key("version");
			jsonStringer.value(versionName);
			jsonStringer.endObject();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// For example, versionName "2.1" gives {"version":"2.1"}.
		return jsonStringer.toString();
	}
}
