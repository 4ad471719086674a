/*
 * Opens the reading screen at a saved bookmark when its row is clicked. The bookmark's book,
 * chapter, neighbouring chapter ids and offset are copied into intent extras, and the launch is
 * tagged as coming from marks. ReadBookActivity is started from the adapter's activity, and then
 * CommonUtil.finishOpenedActivities is called.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.content.Intent;
import android.view.View;

import com.jaldavan.fyread.model.BookMarkBean;
import com.jaldavan.fyread.util.CommonUtil;

class MarkClickListener implements View.OnClickListener {
	final BookmarkListAdapter adapter;
	private final BookMarkBean bookMark;

	MarkClickListener(BookmarkListAdapter adapter, BookMarkBean bookMark) {
		this.adapter = adapter;
		this.bookMark = bookMark;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, ReadBookActivity.class);
		intent.putExtra("bookId", bookMark.getBookId());
		intent.putExtra("bookName", bookMark.getBookName());
		intent.putExtra("chapterOrder", bookMark.getChapterId());
		intent.putExtra("chapterName", bookMark.getChapterName());
		intent.putExtra("pChapterOrder", bookMark.getPreChapterId());
		intent.putExtra("nChapterOrder", bookMark.getNextChapterId());
		intent.putExtra("offset", bookMark.getMarkOffset());
		intent.putExtra("isFrom", "marks");
		adapter.activity.startActivity(intent);
		CommonUtil.finishOpenedActivities();
	}
	
}
