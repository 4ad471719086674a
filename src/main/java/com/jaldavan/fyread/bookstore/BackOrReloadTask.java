/*
 * Runs on the activity's handler for inputReturn. It goes back one page and schedules a reload 200
 * ms later, or finishes the activity when there is no history.
 */
package com.jaldavan.fyread.bookstore;

class BackOrReloadTask implements Runnable {
    final WebJsBridge bridge;

    BackOrReloadTask(WebJsBridge bridge) {
        this.bridge = bridge;
    }

    public void run() {
        if (WebViewSecondActivity.webView.canGoBack()) {
        	WebViewSecondActivity.webView.goBack();

            bridge.host.uiHandler.postDelayed(new ReloadAfterBackTask(this), 200);
            return;
        } else {
            bridge.host.finish();
            return;
        }
    }
}
