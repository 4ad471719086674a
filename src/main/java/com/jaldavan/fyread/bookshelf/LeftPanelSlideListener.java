/*
 * Watches the sliding pane. Closing the pane redraws it, and sliding only logs. On an opening
 * while the static BookShelfActivity.isLeftPanelWebLoaded is false, it shows a loading dialog and
 * loads the game page into the left-panel WebView, with parameters built from the shared context
 * and the user id. It then sets the flag and saves it under "isLoadLeftPanelWebView", so later
 * openings skip the load.
 */
package com.jaldavan.fyread.bookshelf;

import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;

import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.util.DebugLog;

class LeftPanelSlideListener implements SlidingPaneLayout.PanelSlideListener {
  LeftPanelSlideListener(BookShelfActivity activity) {
    this.activity = activity;
  }

  final BookShelfActivity activity;

  @Override
  public void onPanelClosed(View panel) {
    DebugLog.error("", "onPanelClosed");
    activity.slidingPane.invalidate();
  }

  @Override
  public void onPanelOpened(View panel) {
    DebugLog.error("", "onPanelOpened");
    if (!BookShelfActivity.isLeftPanelWebLoaded) {
      activity.showLoadingDialog();
      activity.leftPanelWebView.loadUrl("http://g.novelsite.example/index.php/Game?"
          + CommonUtil.buildRequestParams(BookShelfActivity.mContext, activity.userId));

      BookShelfActivity.isLeftPanelWebLoaded = true;
      activity.prefs.edit().putBoolean("isLoadLeftPanelWebView",
          BookShelfActivity.isLeftPanelWebLoaded).commit();
    }

  }

  @Override
  public void onPanelSlide(View panel, float slideOffset) {
    DebugLog.error("", "onPanelSlide");
  }
}
