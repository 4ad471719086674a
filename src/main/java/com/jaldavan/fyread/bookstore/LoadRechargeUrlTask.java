package com.jaldavan.fyread.bookstore;

import com.jaldavan.fyread.util.CommonUtil;

class LoadRechargeUrlTask implements Runnable {
    final WebJsBridge host;
	private final String url;

    LoadRechargeUrlTask(WebJsBridge webjsbridge, String _url) {
        host = webjsbridge;
		url = _url;
    }

    public void run() {
        String rechargeUrl = url;

        if(url.contains("recharge")){
        	rechargeUrl = url + CommonUtil.buildRequestParams(WebViewSecondActivity.instance, host.host.userId);
        }else{
        	rechargeUrl = url + "?" + CommonUtil.buildRequestParams(WebViewSecondActivity.instance, host.host.userId);
        }

        WebViewSecondActivity.webView.loadUrl(rechargeUrl);
    }
}
