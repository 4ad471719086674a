/*
 * Handles page events for mainWebView. A finished load with network present shows the page and
 * hides the retry button and helper image; a load error does the reverse and dismisses the loading
 * dialog. Links to the app's own hosts load inside the view, and all other links go to an external
 * viewer.
 */
package com.jaldavan.fyread.bookshelf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.util.DebugLog;

/**
 * Switches between the web page and the offline fallback (retry button and helper image).
 */
class WebPageClient extends WebViewClient {
    final BookShelfActivity activity;

    WebPageClient(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Without network, the views keep whatever visibility they already had.
        if (CommonUtil.isNetworkConnected(BookShelfActivity.mContext)) {
            BookShelfActivity.mainWebView.setVisibility(View.VISIBLE);
            activity.retryButton.setVisibility(View.GONE);
            activity.helperImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        DebugLog.println("onPageStarted");
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The view is stopped and cleared before it is hidden, so the failed page's content does
        // not stay in it.
        view.stopLoading();
        view.clearView();
        BookShelfActivity.mainWebView.setVisibility(View.GONE);
        activity.retryButton.setVisibility(View.VISIBLE);
        activity.helperImage.setVisibility(View.VISIBLE);
        activity.dismissLoadingDialog();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Links to sites other than the app's own open in the system browser, outside the FyReader bridge.
        String host = Uri.parse(url).getHost();
        // The match ignores case and allows any subdomain: web.bookstore.example matches, but
        // bookstore.example.com does not. A URL with no host skips this branch and loads in the
        // view.
        if (host != null && !host.matches("(?i)(.+\\.)?(reader|bookstore|books|novelsite|client)\\.example")) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
        view.loadUrl(url);
        // Returning true in both branches takes over the navigation, so in-app URLs load only
        // through view.loadUrl.
        return true;
    }
}
