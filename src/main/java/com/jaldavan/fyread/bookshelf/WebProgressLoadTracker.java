/*
 * Tracks page progress for the tabbed web view. From 70 upward, it ends the pull-to-refresh,
 * dismisses the loading dialog and marks the current tab's page as loaded, both in a static flag
 * and in prefs.
 */
package com.jaldavan.fyread.bookshelf;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jaldavan.fyread.util.DebugLog;

class WebProgressLoadTracker extends WebChromeClient {
    final BookShelfActivity activity;

    WebProgressLoadTracker(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        DebugLog.error("mWebView onProgress ", progress + "");
        // From 70% on, the page of the current tab counts as loaded
        if (progress >= 70) {
            activity.pullRefreshWebView.onRefreshComplete();
            activity.dismissLoadingDialog();
            // Tabs 1 and 2 have their own flags, and every other value, 0 included, counts as
            // home. The block runs on each update at 70 or more, so one load may commit several
            // times.
            switch (activity.currentTab) {
                default:
                    BookShelfActivity.isHomeWebLoaded = true;
                    activity.prefs.edit().putBoolean("isLoadHomeWebView", BookShelfActivity.isHomeWebLoaded).commit();
                    break;
                case 1:
                    BookShelfActivity.isLoadfindWebView = true;
                    activity.prefs.edit().putBoolean("isLoadfindWebView", BookShelfActivity.isLoadfindWebView).commit();
                    break;
                case 2:
                    BookShelfActivity.isPersonalWebLoaded = true;
                    activity.prefs.edit().putBoolean("isLoadpersonalWebView", BookShelfActivity.isPersonalWebLoaded).commit();
                    break;
            }
        }
    }
}
