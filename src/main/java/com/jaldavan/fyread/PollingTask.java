package com.jaldavan.fyread;

import com.jaldavan.fyread.net.HttpRequest;
import com.jaldavan.fyread.net.HttpTask;
import com.jaldavan.fyread.util.CommonUtil;

class PollingTask implements Runnable {

	private final String url;
	final FyreaderApplication app;
	
	PollingTask(FyreaderApplication app, String url) {
		this.app = app;
		this.url = url;
	}
	
	@Override
	public void run() {
		while (CommonUtil.isNetworkConnected(app)) {
			HttpRequest req = new HttpRequest();
			req.setUrl(url);
			new HttpTask(req).setCallback(new ResponseHandler(this)).run();
			try {
				Thread.sleep(30000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
