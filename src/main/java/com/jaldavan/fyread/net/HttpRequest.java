/*
 * Carries one request's state as a mutable holder. Callers set the URL and the body entity before
 * handing it to HttpTask. The callbacks in this code then read only the response entity back from
 * the same object, so the request and its reply travel together as one instance.
 */
package com.jaldavan.fyread.net;

import java.io.InputStream;

import org.apache.http.HttpEntity;

public class HttpRequest {

	private HttpEntity responseEntity;
	private HttpEntity requestEntity;

	/**
	 * url and result start as empty strings rather than null, so their getters return null only if
	 * a caller sets null.
	 */
	private String url = "";
	private String result = "";

	private Exception exception;
	private InputStream inputStream = null;

	public HttpEntity getResponseEntity() {
		return responseEntity;
	}

	public HttpEntity getRequestEntity() {

		return requestEntity;
	}

	public void setRequestEntity(HttpEntity httpEntity) {

		this.requestEntity = httpEntity;
	}

	public void setResponseEntity(HttpEntity httpEntity) {
		this.responseEntity = httpEntity;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}
}
