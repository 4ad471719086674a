/*
 * Reloads the WebView; onKeyDown posts it 100 ms after going back from the injected page.
 */
package com.jaldavan.fyread.bookstore;

class ReloadRunnable implements Runnable {
    final WebViewSecondActivity host;

    ReloadRunnable(WebViewSecondActivity activity) {
        host = activity;
    }

    public void run() {
    	host.webView.reload();
    }
}
