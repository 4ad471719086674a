/*
 * Opens FatxUploadActivity with the user's id in the "userId" extra, started from the static
 * BookShelfActivity.mContext. Before opening, it reports the same searchBook event that the search
 * button reports.
 */
package com.jaldavan.fyread.bookshelf;

import android.content.Intent;
import android.view.View;

import com.jaldavan.fyread.bookstore.fatx.FatxUploadActivity;
import com.jaldavan.fyread.util.CommonUtil;

class UploadClickListener implements View.OnClickListener {
  UploadClickListener(BookShelfActivity activity) {
    this.activity =activity;
  }

  final BookShelfActivity activity;

  @Override
  public void onClick(View v) {
    CommonUtil.reportEventDefault(CommonUtil.searchBook);
    Intent intent = new Intent(BookShelfActivity.mContext, FatxUploadActivity.class);
    intent.putExtra("userId", activity.userId);
    BookShelfActivity.mContext.startActivity(intent);
  }
}
