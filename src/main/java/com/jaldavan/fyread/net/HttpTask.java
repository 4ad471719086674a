/*
 * Callers build a task with an HttpRequest, chain setCallback or setListener, then start it. Each
 * run makes a new DefaultHttpClient, so tasks share no connections. The outcome reaches the caller
 * only through the request object, which then holds either the response entity or the exception,
 * and through one callback call.
 */
package com.jaldavan.fyread.net;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * POSTs the request entity to the request url (GET when there is none) and hands the
 * request to the callback on the thread that runs it: start() for a new thread, run() in place.
 */
public class HttpTask extends Thread {

	private final HttpRequest request;
	private HttpCallback callback;
	private boolean showDialog = true;

	public HttpTask(HttpRequest request) {
		this.request = request;
	}

	public HttpTask setCallback(HttpCallback callback) {
		this.callback = callback;
		return this;
	}

	/**
	 * Alias of setCallback; both set the same field.
	 */
	public HttpTask setListener(HttpCallback listener) {
		return setCallback(listener);
	}

	public HttpTask setShowDialog(boolean showDialog) {
		this.showDialog = showDialog;
		return this;
	}

	@Override
	public void run() {
		try {
			HttpParams httpParams = new BasicHttpParams();
			// Connecting may take 20 s, and a read may wait 50 s without data before a timeout
			// exception is thrown.
			HttpConnectionParams.setConnectionTimeout(httpParams, 20 * 1000);
			HttpConnectionParams.setSoTimeout(httpParams, 50 * 1000);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpUriRequest httpReq;
			if (request.getRequestEntity() == null) {
				httpReq = new HttpGet(request.getUrl());
			} else {
				HttpPost httpPost = new HttpPost(request.getUrl());
				httpPost.setEntity(request.getRequestEntity());
				httpReq = httpPost;
			}
			HttpResponse response = httpClient.execute(httpReq);
			int code = response.getStatusLine().getStatusCode();
			// Any status other than 200, including other 2xx codes such as 204, becomes an
			// HttpResponseException and takes the failure path.
			if (code != HttpStatus.SC_OK) {
				throw new HttpResponseException(code, response.getStatusLine().getReasonPhrase());
			}
			// the callback reads the entity itself
			request.setResponseEntity(response.getEntity());
		} catch (Exception e) {
			e.printStackTrace();
			request.setException(e);
			if (callback != null) {
				callback.onFailure(request);
			}
			// Returning here keeps onSuccess from also running, so each run calls at most one
			// callback method.
			return;
		}
		// onSuccess is outside the try, so an exception it throws is not turned into an onFailure
		// call.
		if (callback != null) {
			callback.onSuccess(request);
		}
	}
}
