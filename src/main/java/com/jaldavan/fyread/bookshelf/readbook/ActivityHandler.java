/*
 * A Handler that keeps the reading activity passed to its constructor.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.os.Handler;

class ActivityHandler extends Handler {
	final ReadBookActivity activity;
	
	ActivityHandler(ReadBookActivity activity) {
		this.activity = activity;
	}
}
