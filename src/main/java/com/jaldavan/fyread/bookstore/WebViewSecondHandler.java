/*
 * Main-thread handler behind uiHandler; an exception from super.handleMessage is printed instead
 * of rethrown, and Runnables given to post or postDelayed run without passing through
 * handleMessage.
 */
package com.jaldavan.fyread.bookstore;

import android.os.Handler;
import android.os.Message;

class WebViewSecondHandler extends Handler {
    final WebViewSecondActivity host;
    WebViewSecondHandler(WebViewSecondActivity activity) {
        host = activity;
    }

    public void handleMessage(Message msg) {
    	try {
            super.handleMessage(msg);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return;
    }
}
