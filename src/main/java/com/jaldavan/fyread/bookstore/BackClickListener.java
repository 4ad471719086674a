/*
 * Handles the title bar's back image by stepping the WebView back one history entry, or closing
 * the activity when there is no history.
 */
package com.jaldavan.fyread.bookstore;

import android.view.View;
import android.webkit.WebBackForwardList;

class BackClickListener implements android.view.View.OnClickListener {
    final WebViewSecondActivity host;

    BackClickListener(WebViewSecondActivity activity) {
        host = activity;
    }

    public void onClick(View view) {
        if (host.webView.canGoBack()) {
            WebBackForwardList history = host.webView.copyBackForwardList();
            // Index 0 has no earlier entry, so the entry at index minus one is only read above it.
            if (history.getCurrentIndex() > 0) {
                String previousUrl = history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl();
                // When the previous entry is the search page the activity finishes, and goBack
                // below still runs.
                if (previousUrl.contains("http://g.bookstore.example/index.php/Search"))
                    host.finish();
            }
            host.webView.goBack();
        } else {
            host.finish();
        }
    }
}
