/*
 * Shows the "url" intent extra in a pull-to-refresh web view, with JavaScript on and zoom off.
 * Long presses are swallowed, and the back key starts the bookshelf with from=readbook instead of
 * finishing this activity.
 */
package com.jaldavan.fyread.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.bookshelf.BookShelfActivity;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.umeng.analytics.MobclickAgent;

/**
 * 通过webview打开传入的链接
 */
public class OpenWebViewActivity extends Activity {
	/**
	 * Null when the intent has no "url" extra; it is passed to loadUrl as is.
	 */
	private String url;
	/**
	 * Static, so it points at the WebView of the most recently created instance of this activity,
	 * until an instance is destroyed.
	 */
	static WebView webView;
	private OpenWebViewActivity self;
	private PullToRefreshWebView pullToRefreshWebView;

	private void initWebView() {
		// The layout holds a PullToRefreshWebView. The WebView configured and loaded later is its
		// refreshable view, stored in the static field.
		pullToRefreshWebView = (PullToRefreshWebView)findViewById(R.id.webView);
		webView = pullToRefreshWebView.getRefreshableView();	
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadWebPage() {
		webView.setOnLongClickListener(new OpenWebLongClickListener(this));
		webView.setWebViewClient(new OpenWebViewClient(this));
		webView.loadUrl(url);
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptEnabled(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		MobclickAgent.onError(this);
		self = this;
		url = getIntent().getStringExtra("url");
		initWebView();
		loadWebPage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the static reference so it no longer points at this destroyed activity's view.
		webView = null;
	}

	/* 
	 * 监听 back键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is intercepted, and returning true stops the default back handling.
		// Every other key goes to Activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, BookShelfActivity.class);
			intent.putExtra("from", "readbook");
			startActivity(intent);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
