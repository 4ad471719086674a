/*
 * Reports the searchBook event, then opens WebViewSecondActivity on the site's search page. The
 * page address goes in the "url" extra, and the activity is started from the static
 * BookShelfActivity.mContext.
 */
package com.jaldavan.fyread.bookshelf;

import android.content.Intent;
import android.view.View;

import com.jaldavan.fyread.bookstore.WebViewSecondActivity;
import com.jaldavan.fyread.util.CommonUtil;

class SearchClickListener implements View.OnClickListener {
  SearchClickListener(BookShelfActivity activity) {
    this.activity = activity;
  }

  final BookShelfActivity activity;

  @Override
  public void onClick(View v) {
    CommonUtil.reportEventDefault(CommonUtil.searchBook);
    Intent intent = new Intent(BookShelfActivity.mContext, WebViewSecondActivity.class);
    intent.putExtra("url", "http://g.novelsite.example/index.php/Search");
    BookShelfActivity.mContext.startActivity(intent);
  }
}
