/*
 * Click handler that closes the end-of-book dialog when one exists and leaves the reader for the
 * bookshelf, either through an existing bookshelf activity or a newly started one.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.content.Intent;
import android.view.View;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.bookshelf.BookShelfActivity;
import com.jaldavan.fyread.util.CommonUtil;

class BookshelfClickListener implements View.OnClickListener {
    final ReadBookActivity activity;
    
	BookshelfClickListener(ReadBookActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
        if (this.activity.readEndDialog!=null){
        	this.activity.readEndDialog.dismiss();
        }
        // An already registered bookshelf instance is switched to its bookshelf tab; otherwise a
        // new one is started before this activity finishes.
        if (BookShelfActivity.mContext!= null) {
			BookShelfActivity.mContext.tabChange(R.id.tab_bookshelf);
			this.activity.finish();
		} else {
			Intent intent = new Intent(this.activity,BookShelfActivity.class);
			this.activity.startActivity(intent);
			this.activity.finish();
		}
		// Called on both paths, after this activity's finish.
		CommonUtil.finishOpenedActivities();
    }
}
