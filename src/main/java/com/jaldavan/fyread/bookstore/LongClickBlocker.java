package com.jaldavan.fyread.bookstore;

import android.view.View;

class LongClickBlocker implements android.view.View.OnLongClickListener {
    final WebViewSecondActivity host;

    LongClickBlocker(WebViewSecondActivity webviewsecondactivity) {
        host = webviewsecondactivity;
    }

    public boolean onLongClick(View view) {
        return true;
    }
}
