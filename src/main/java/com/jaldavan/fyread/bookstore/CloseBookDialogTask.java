/*
 * Runs on the WebJsBridge's host: it shows the loading indicator, then closes the book dialog if
 * one exists and is showing.
 */
package com.jaldavan.fyread.bookstore;

class CloseBookDialogTask implements Runnable {
    final WebJsBridge bridge;

    CloseBookDialogTask(WebJsBridge bridge) {
        this.bridge = bridge;
    }

    public void run() {
    	bridge.host.showLoading();
        if (bridge.host.bookDialog != null && bridge.host.bookDialog.isShowing())
        	bridge.host.bookDialog.dismiss();
    }
}
