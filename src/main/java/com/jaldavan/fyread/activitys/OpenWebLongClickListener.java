package com.jaldavan.fyread.activitys;

import android.view.View;

/**
 * Swallows every long press so the WebView shows no context menu or text selection.
 */
class OpenWebLongClickListener implements View.OnLongClickListener {

	final OpenWebViewActivity activity;

	OpenWebLongClickListener(OpenWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View view) {
		/*
		 * 返回true，消费长按事件，不让webview处理自己的长按
		 */
		return true;
	}
}
