package com.jaldavan.fyread.bookstore;

class CloseLoadingTask implements Runnable {
    final WebJsBridge host;

    CloseLoadingTask(WebJsBridge _host) {
        host = _host;
    }

    public void run() {
    	host.host.showLoading();
        if (host.host.loadingDialog != null && host.host.loadingDialog.isShowing())
        	host.host.loadingDialog.dismiss();
    }
}
