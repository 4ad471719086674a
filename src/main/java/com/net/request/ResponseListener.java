package com.net.request;

public interface ResponseListener{

	public void onSuccess(Object result);
	
	public void onError(Exception e);
	
}
