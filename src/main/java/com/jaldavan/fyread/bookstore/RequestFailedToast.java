/*
 * Shows the fixed request-failed bottom popup on the handler's thread when initReadData cannot
 * parse the page's JSON.
 */
package com.jaldavan.fyread.bookstore;

import com.jaldavan.fyread.util.CommonUtil;

class RequestFailedToast implements Runnable {
    final WebJsBridge bridge;

    RequestFailedToast(WebJsBridge bridge) {
        this.bridge = bridge;
    }

    public void run() {
        CommonUtil.showBottomPopup(WebViewSecondActivity.instance, "请求数据格失败，请从试！", 0);
    }
}
