/*
 * Action button listener for the rating dialog that closes it and leaves the reader for the
 * bookshelf, reaching the activity through the ScoreDialogRunnable and its ScoreResultCallback.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.content.Intent;
import android.view.View;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.bookshelf.BookShelfActivity;
import com.jaldavan.fyread.util.CommonUtil;

class ScoreBookshelfListener implements View.OnClickListener {
	final ScoreDialogRunnable owner;
	ScoreBookshelfListener(ScoreDialogRunnable owner) {
		this.owner = owner;
	}
	public void onClick(View v) {
        if (this.owner.owner.activity.readEndDialog!=null){
        	this.owner.owner.activity.readEndDialog.dismiss();
        }
        // An existing bookshelf instance is switched to its bookshelf tab; otherwise a new
        // bookshelf activity is started before this reader finishes.
        if (BookShelfActivity.mContext!= null) {
			BookShelfActivity.mContext.tabChange(R.id.tab_bookshelf);
			this.owner.owner.activity.finish();
		} else {
			Intent intent = new Intent(this.owner.owner.activity,BookShelfActivity.class);
			this.owner.owner.activity.startActivity(intent);
			this.owner.owner.activity.finish();
		}
		// Called on both paths, after the reader's finish.
		CommonUtil.finishOpenedActivities();
    }
}
