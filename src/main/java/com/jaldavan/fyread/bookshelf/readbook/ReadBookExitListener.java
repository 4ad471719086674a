/*
 * Click handler for the exit dialog's confirm button. It saves the reading position to the shelf
 * table, closes the dialog, then returns to the bookshelf. When BookShelfActivity.mContext is set,
 * it switches that screen to the bookshelf tab and finishes this reader. Otherwise it starts the
 * given intent from ReadBookActivity.currentActivity and finishes that activity.
 * finishOpenedActivities runs last.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.content.Intent;
import android.view.View;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.bookshelf.BookShelfActivity;
import com.jaldavan.fyread.database.BookShelfDao;
import com.jaldavan.fyread.model.BookBean;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.view.ActionDialog;

class ReadBookExitListener implements View.OnClickListener {
  final ReadBookActivity activity;
  private final BookShelfDao recorder;
  private final BookBean chapter;
  private final ActionDialog dialog;
  private final Intent intent;

  ReadBookExitListener(ReadBookActivity activity, BookShelfDao recorder, BookBean chapter, ActionDialog dialog, Intent intent) {
    this.activity = activity;
    this.recorder = recorder;
    this.chapter = chapter;
    this.dialog = dialog;
    this.intent = intent;
  }

  @Override
  public void onClick(View v) {
    try {
      // The saved row includes the page factory's start position as a string, the "isToast"
      // preference (default "N") and a fixed "0". Any exception here skips all the navigation
      // below.
      recorder.insertShelf(
        this.activity.bookId,
        this.activity.bookName,
        this.activity.chapterOrder,
        this.chapter.getPreChapterId(),
        this.chapter.getNextChapterId(),
        CommonUtil.formatNow(),
        String.valueOf(this.activity.pageFactory.startPos),
        this.activity.prefs.getString("isToast", "N"),
        "0",
        this.chapter.getBookAuthor(),
        this.chapter.getBookCategoryName()
      );
      this.dialog.dismiss();
      if (BookShelfActivity.mContext != null) {
        BookShelfActivity.mContext.tabChange(R.id.tab_bookshelf);
        this.activity.finish();
      } else {
        ReadBookActivity.currentActivity.startActivity(this.intent);
        ReadBookActivity.currentActivity.finish();
      }

      CommonUtil.finishOpenedActivities();
    } catch (Exception e) {
    }

  }
}
