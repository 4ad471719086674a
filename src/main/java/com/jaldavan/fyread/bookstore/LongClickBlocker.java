/*
 * Returning true consumes every long press on the WebView, so the default long-press handling
 * never runs.
 */
package com.jaldavan.fyread.bookstore;

import android.view.View;

class LongClickBlocker implements android.view.View.OnLongClickListener {
    final WebViewSecondActivity host;

    LongClickBlocker(WebViewSecondActivity activity) {
        host = activity;
    }

    public boolean onLongClick(View view) {
        return true;
    }
}
