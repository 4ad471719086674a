/*
 * Reloads the WebView after BackOrReloadTask's 200 ms delay, so the page reached by goBack is
 * fetched again.
 */
package com.jaldavan.fyread.bookstore;

class ReloadAfterBackTask implements Runnable {
    final BackOrReloadTask host;

    ReloadAfterBackTask(BackOrReloadTask task) {
        host = task;
    }

    public void run() {
    	WebViewSecondActivity.webView.reload();
    }
}
