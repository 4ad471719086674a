/*
 * Rebuilds the main web view when the network is connected; otherwise it shows a short bottom
 * popup asking the user to retry. Both the check and the popup use the activity's static mContext.
 */
package com.jaldavan.fyread.bookshelf;

import android.view.View;
import android.widget.Toast;

import com.jaldavan.fyread.util.CommonUtil;

class RefreshClickListener implements View.OnClickListener {
  RefreshClickListener(BookShelfActivity activity) {
    this.activity = activity;
  }

  final BookShelfActivity activity;

  @Override
  public void onClick(View v) {
    if (CommonUtil.isNetworkConnected(BookShelfActivity.mContext)) {
      activity.setupMainWebView();
    } else {
      CommonUtil.showBottomPopup(BookShelfActivity.mContext, "您的网络好像有些异常哦，请重试",
          Toast.LENGTH_SHORT);
    }
  }
}
