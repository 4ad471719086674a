package com.jaldavan.fyread.bookstore;

class CloseBookDialogTask implements Runnable {
    final WebJsBridge host;

    CloseBookDialogTask(WebJsBridge _host) {
        host = _host;
    }

    public void run() {
    	host.host.showLoading();
        if (host.host.bookDialog != null && host.host.bookDialog.isShowing())
        	host.host.bookDialog.dismiss();
    }
}
