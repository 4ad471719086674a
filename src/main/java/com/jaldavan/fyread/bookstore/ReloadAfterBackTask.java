package com.jaldavan.fyread.bookstore;

class ReloadAfterBackTask implements Runnable {
    final BackOrReloadTask host;

    ReloadAfterBackTask(BackOrReloadTask backorreloadtask) {
        host = backorreloadtask;
    }

    public void run() {
    	WebViewSecondActivity.webView.reload();
    }
}
