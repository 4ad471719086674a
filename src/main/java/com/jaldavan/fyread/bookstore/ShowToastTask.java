package com.jaldavan.fyread.bookstore;

import com.jaldavan.fyread.util.CommonUtil;

class ShowToastTask implements Runnable {
    final WebJsBridge host;
	private final String msg;

    ShowToastTask(WebJsBridge webjsbridge, String msg) {
        host = webjsbridge;
		this.msg = msg;
    }

    public void run() {
        CommonUtil.showBottomPopup(WebViewSecondActivity.instance, msg, 0);
    }
}
