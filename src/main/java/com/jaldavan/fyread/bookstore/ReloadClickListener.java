/*
 * Handles the retry button. It reloads the WebView when the network is connected, and otherwise
 * shows a fixed bottom popup message.
 */
package com.jaldavan.fyread.bookstore;

import android.view.View;

import com.jaldavan.fyread.util.CommonUtil;

class ReloadClickListener implements android.view.View.OnClickListener {
    final WebViewSecondActivity host;

    ReloadClickListener(WebViewSecondActivity activity) {
        host = activity;
    }

    public void onClick(View view) {
        // Checks connectivity first, so a tap while offline starts no load and the error image and
        // retry button stay as they are.
        if (CommonUtil.isNetworkConnected(WebViewSecondActivity.instance)) {
        	host.webView.reload();
            return;
        } else {
            CommonUtil.showBottomPopup(WebViewSecondActivity.instance, "\u60A8\u7684\u7F51\u7EDC\u597D\u50CF\u6709\u4E9B\u5F02\u5E38\u54E6\uFF0C\u8BF7\u91CD\u8BD5", 0);
            return;
        }
    }
}
