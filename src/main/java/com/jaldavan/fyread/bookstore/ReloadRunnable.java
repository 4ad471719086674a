package com.jaldavan.fyread.bookstore;

class ReloadRunnable implements Runnable {
    final WebViewSecondActivity host;

    ReloadRunnable(WebViewSecondActivity webviewsecondactivity) {
        host = webviewsecondactivity;
    }

    public void run() {
    	host.webView.reload();
    }
}
