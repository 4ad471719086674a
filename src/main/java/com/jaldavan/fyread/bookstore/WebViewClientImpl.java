package com.jaldavan.fyread.bookstore;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldavan.fyread.util.CommonUtil;

class WebViewClientImpl extends WebViewClient {

	final WebViewSecondActivity host;

	WebViewClientImpl(WebViewSecondActivity webviewsecondactivity) {
		host = webviewsecondactivity;
	}

	public void onLoadResource(WebView webview, String s) {
		super.onLoadResource(webview, s);
	}

	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		host.titleView.setText(WebViewSecondActivity.webView.getTitle());
		host.dismissLoading();
		if (CommonUtil.isNetworkConnected(WebViewSecondActivity.instance)) {
			host.webView.setVisibility(View.VISIBLE);
			host.retryButton.setVisibility(View.GONE);
			host.errorImage.setVisibility(View.GONE);

		}

	}

	public void onPageStarted(WebView webview, String s, Bitmap bitmap) {

		super.onPageStarted(webview, s, bitmap);
	}

	public void onReceivedError(WebView webview, int i, String s, String s1) {
		webview.stopLoading();
		webview.clearView();

		host.webView.setVisibility(View.GONE);
		host.retryButton.setVisibility(View.VISIBLE);
		host.errorImage.setVisibility(View.VISIBLE);
	}

	public boolean shouldOverrideUrlLoading(WebView webview, String s) {
		// 本应用以外的网站交给系统浏览器，不在带 FyReader 接口的页面里打开
		String linkHost = Uri.parse(s).getHost();
		if (linkHost != null && !linkHost.matches("(?i)(.+\\.)?(reader|bookstore|books|novelsite|client)\\.example")) {
			host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
			return true;
		}
		webview.loadUrl(s);
		return true;
	}
}
