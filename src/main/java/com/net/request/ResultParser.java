package com.net.request;

public interface ResultParser {

	public Object parse(String str);
	
}
