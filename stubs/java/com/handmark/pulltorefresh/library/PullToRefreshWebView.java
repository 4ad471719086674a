// Stand-in for Android-PullToRefresh's PullToRefreshWebView: a WebView under a hidden progress
// header. Pulling down while the page is at its top, further than PULL_DP, shows the header and
// reloads the page; onRefreshComplete() hides the header again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class PullToRefreshWebView extends LinearLayout {
	private static final int PULL_DP = 60;

	private final WebView webView;
	private final ProgressBar header;
	private float downY;

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new ProgressBar(context);
		header.setVisibility(GONE);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		webView = new WebView(context);
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public WebView getRefreshableView() {
		return webView;
	}

	public void onRefreshComplete() {
		header.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		}
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE && webView.getScrollY() == 0
				&& ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_UP && header.getVisibility() != VISIBLE
				&& ev.getY() - downY > PULL_DP * getResources().getDisplayMetrics().density) {
			header.setVisibility(VISIBLE);
			webView.reload();
		}
		return true;
	}
}
