package com.net.request.error;

public class ResponseException extends RequestException {

	public ResponseException(int code, String msg) {
		super(code, msg);
	}

}
