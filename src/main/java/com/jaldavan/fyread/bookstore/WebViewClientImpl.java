/*
 * Tracks page loads for WebViewSecondActivity. It sets the title and clears the error view when a
 * page finishes, and swaps to the retry view on errors. Store links stay inside the WebView, while
 * other hosts go to an external viewer.
 */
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

	WebViewClientImpl(WebViewSecondActivity activity) {
		host = activity;
	}

	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		host.titleView.setText(WebViewSecondActivity.webView.getTitle());
		host.dismissLoading();
		// The error view is hidden only when the network is up, so a page that finishes while
		// offline keeps the retry button visible.
		if (CommonUtil.isNetworkConnected(WebViewSecondActivity.instance)) {
			host.webView.setVisibility(View.VISIBLE);
			host.retryButton.setVisibility(View.GONE);
			host.errorImage.setVisibility(View.GONE);

		}

	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {

		super.onPageStarted(view, url, favicon);
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		view.stopLoading();
		view.clearView();

		host.webView.setVisibility(View.GONE);
		host.retryButton.setVisibility(View.VISIBLE);
		host.errorImage.setVisibility(View.VISIBLE);
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 本应用以外的网站交给系统浏览器，不在带 FyReader 接口的页面里打开
		String linkHost = Uri.parse(url).getHost();
		// The match ignores case and allows any subdomain, so m.bookstore.example stays in the
		// WebView while example.com opens outside. Urls with no host also load here.
		if (linkHost != null && !linkHost.matches("(?i)(.+\\.)?(reader|bookstore|books|novelsite|client)\\.example")) {
			host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			return true;
		}
		view.loadUrl(url);
		return true;
	}
}
