/*
 * Finishes the activity it was built with when the attached view is clicked.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final BookDirectsMarksActivity activity;

    FinishClickListener(BookDirectsMarksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
