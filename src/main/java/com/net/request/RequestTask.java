package com.net.request;

import java.io.Serializable;

import org.apache.http.client.methods.HttpUriRequest;

public class RequestTask  implements Serializable,Runnable{

	HttpUriRequest request = null;

	protected ResultParser listener = null;

	protected String url = null;

	protected int connectTimeout = 5000;

	protected int readTimeout = 5000;

	protected ResponseListener callback = null;

	@Override
	public void run() {
	}
}
