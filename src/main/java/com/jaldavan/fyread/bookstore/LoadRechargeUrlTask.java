/*
 * Loads a store url into the shared WebView with the user's request parameters attached, for
 * WebJsBridge.startView type 0.
 */
package com.jaldavan.fyread.bookstore;

import com.jaldavan.fyread.util.CommonUtil;

class LoadRechargeUrlTask implements Runnable {
    final WebJsBridge bridge;
	private final String url;

    LoadRechargeUrlTask(WebJsBridge bridge, String url) {
        this.bridge = bridge;
		this.url = url;
    }

    public void run() {
        String rechargeUrl = url;

        // Recharge urls take the parameters straight after the url, while others get a question
        // mark first, so page becomes page?params.
        if(url.contains("recharge")){
        	rechargeUrl = url + CommonUtil.buildRequestParams(WebViewSecondActivity.instance, bridge.host.userId);
        }else{
        	rechargeUrl = url + "?" + CommonUtil.buildRequestParams(WebViewSecondActivity.instance, bridge.host.userId);
        }

        WebViewSecondActivity.webView.loadUrl(rechargeUrl);
    }
}
