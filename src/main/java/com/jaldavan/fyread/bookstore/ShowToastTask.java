/*
 * Shows a page-supplied message as a bottom popup on the handler's thread, for
 * WebJsBridge.alertDiaLog.
 */
package com.jaldavan.fyread.bookstore;

import com.jaldavan.fyread.util.CommonUtil;

class ShowToastTask implements Runnable {
    final WebJsBridge bridge;
	private final String msg;

    ShowToastTask(WebJsBridge bridge, String msg) {
        this.bridge = bridge;
		this.msg = msg;
    }

    public void run() {
        CommonUtil.showBottomPopup(WebViewSecondActivity.instance, msg, 0);
    }
}
