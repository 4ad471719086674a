package com.net.request.error;

public class RequestException extends Exception {

	private int code;

	public RequestException(int code, String msg) {
		super(msg);
		this.code = code;
	}

}
