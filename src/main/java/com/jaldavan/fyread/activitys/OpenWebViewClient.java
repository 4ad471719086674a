/*
 * Every url the page asks to load is loaded into the same WebView, and returning true means the
 * system never passes the link to another app.
 */
package com.jaldavan.fyread.activitys;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link inside the activity's WebView.
 */
class OpenWebViewClient extends WebViewClient {

	final OpenWebViewActivity activity;

	OpenWebViewClient(OpenWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
