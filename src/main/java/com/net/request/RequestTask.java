package com.net.request;

import java.io.Serializable;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import com.net.request.error.RequestException;
import com.net.request.error.ResponseException;

public class RequestTask  implements Serializable,Runnable{

	HttpUriRequest request = null;

	protected ResultParser listener = null;

	protected String url = null;

	protected int connectTimeout = 5000;

	protected int readTimeout = 5000;

	protected ResponseListener callback = null;

	@Override
	public void run() {
		Object result;
		try {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
			HttpConnectionParams.setSoTimeout(params, readTimeout);
			HttpResponse response = new DefaultHttpClient(params).execute(request != null ? request : new HttpGet(url));
			int code = response.getStatusLine().getStatusCode();
			if (code != HttpStatus.SC_OK) {
				throw new ResponseException(code, response.getStatusLine().getReasonPhrase());
			}
			result = listener.parse(EntityUtils.toString(response.getEntity(), "UTF-8"));
		} catch (RequestException e) {
			callback.onError(e);
			return;
		} catch (Exception e) {
			callback.onError(new RequestException(-1, e.toString()));
			return;
		}
		callback.onSuccess(result);
	}
}
