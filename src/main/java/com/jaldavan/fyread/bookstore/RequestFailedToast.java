package com.jaldavan.fyread.bookstore;

import com.jaldavan.fyread.util.CommonUtil;

class RequestFailedToast implements Runnable {
    final WebJsBridge host;

    RequestFailedToast(WebJsBridge webjsbridge) {
        host = webjsbridge;
    }

    public void run() {
        CommonUtil.showBottomPopup(WebViewSecondActivity.instance, "请求数据格失败，请从试！", 0);
    }
}
