/*
 * Page turn listener that, after either a previous or next turn, passes the activity's current,
 * next and previous chapter orders and the page factory's start position, as a string, to
 * updateMarkIndicators.
 */
package com.jaldavan.fyread.bookshelf.readbook;

class ReadBookListener implements PageListener {
	final ReadBookActivity activity;
	
	ReadBookListener(ReadBookActivity activity) {
		this.activity = activity;
	}

	public void onPrevPage() {
		// Both directions do the same refresh, since the start position already reflects the turn.
		this.activity.updateMarkIndicators(this.activity.chapterOrder, this.activity.nextChapterOrder,
				this.activity.prevChapterOrder,
				"" + this.activity.pageFactory.startPos);
	}

	public void onNextPage() {
		this.activity.updateMarkIndicators(this.activity.chapterOrder, this.activity.nextChapterOrder,
				this.activity.prevChapterOrder,
				"" + this.activity.pageFactory.startPos);
	}
}
