package com.jaldavan.fyread.bookshelf;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jaldavan.fyread.util.DebugLog;

/**
 * Marks the panel state for reload once a page is mostly loaded.
 */
class WebProgressClient extends WebChromeClient {
    final BookShelfActivity activity;

    WebProgressClient(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        DebugLog.error("mWebView onProgress ", progress + "");
        // Fires on every progress update at 70 or above, so reloadPanelState can run several times
        // per load.
        if (progress >= 70) {
            activity.reloadPanelState();
        }
    }
}
