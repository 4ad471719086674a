/*
 * Reports a failed chapter load in the reader. It takes the ChapterLoader's activity for the
 * popup's context and resources, then calls the loader's dismissLoading.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.util.CommonUtil;

class ChapterLoadFailedRunnable implements Runnable {
	final ChapterLoader owner;

	ChapterLoadFailedRunnable(ChapterLoader owner) {
		this.owner = owner;
	}

	/**
	 * Shows the R.string.read_not_in_read_none popup, then closes the loader's loading indicator.
	 */
	public void run() {
		CommonUtil.showBottomPopup(
				this.owner.activity,
				this.owner.activity.getResources().getString(
						R.string.read_not_in_read_none), 0);
		this.owner.dismissLoading();
	}
}
