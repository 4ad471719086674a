package com.jaldavan.fyread;

import com.jaldavan.fyread.bookshelf.BookShelfActivity;
import com.jaldavan.fyread.net.HttpCallback;
import com.jaldavan.fyread.net.HttpRequest;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

class ResponseHandler implements HttpCallback {

	final PollingTask task;
	
	ResponseHandler(PollingTask task) {
		this.task = task;
	}
	
	@Override
	public void onSuccess(HttpRequest request) {
		// 解析结果
		try {
			InputStream inputStream = request.getResponseEntity().getContent();
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream, "UTF-8"));
			String line = null;
			StringBuffer thisResult = new StringBuffer();
			while ((line = bufferedReader.readLine()) != null) {
				thisResult = thisResult.append(line);
			}
			bufferedReader.close();
			inputStream.close();
			if (thisResult != null) {
				JSONObject ret = new JSONObject(thisResult.toString());
				BookShelfActivity.str_fatx_count = ret.getString("num");
				if (BookShelfActivity.str_fatx_count != null
						&& BookShelfActivity.str_fatx_count.length() > 0
						&& !BookShelfActivity.str_fatx_count.equalsIgnoreCase("0")) {
					BookShelfActivity.mHandler.sendEmptyMessage(1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 

	@Override
	public void onFailure(HttpRequest request) {
	}

}
