package com.jaldavan.fyread.bookstore;

class BackOrReloadTask implements Runnable {
    final WebJsBridge host;

    BackOrReloadTask(WebJsBridge webjsbridge) {
        host = webjsbridge;
    }

    public void run() {
        if (WebViewSecondActivity.webView.canGoBack()) {
        	WebViewSecondActivity.webView.goBack();

            host.host.uiHandler.postDelayed(new ReloadAfterBackTask(this), 200);
            return;
        } else {
            host.host.finish();
            return;
        }
    }
}
