package com.jaldavan.fyread.bookshelf;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jaldavan.fyread.util.DebugLog;

/**
 * Dismisses the loading dialog once the left panel's page is mostly loaded.
 */
class WebProgressClient extends WebChromeClient {
    final BookShelfActivity activity;

    WebProgressClient(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        DebugLog.error("mWebView onProgress ", progress + "");
        // Fires on every progress update at 70 or above, so dismissLoadingDialog can run several
        // times per load.
        if (progress >= 70) {
            activity.dismissLoadingDialog();
        }
    }
}
