package com.jaldavan.fyread.bookstore;

import android.view.View;
import android.webkit.WebBackForwardList;

class BackClickListener implements android.view.View.OnClickListener {
    final WebViewSecondActivity host;

    BackClickListener(WebViewSecondActivity webviewsecondactivity) {
        host = webviewsecondactivity;
    }

    public void onClick(View view) {
        if (host.webView.canGoBack()) {
            WebBackForwardList webbackforwardlist = host.webView.copyBackForwardList();
            if (webbackforwardlist.getCurrentIndex() > 0) {
                String s = webbackforwardlist.getItemAtIndex(webbackforwardlist.getCurrentIndex() - 1).getUrl();
                if (s.contains("http://g.bookstore.example/index.php/Search"))
                    host.finish();
            }
            host.webView.goBack();
        } else {
            host.finish();
        }
    }
}
