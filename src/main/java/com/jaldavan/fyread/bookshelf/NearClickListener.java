/*
 * A tap opens continueBook with source "near"; nothing happens while continueBook is null.
 */
package com.jaldavan.fyread.bookshelf;

import android.view.View;

class NearClickListener implements View.OnClickListener {
    final BookShelfActivity activity;

    NearClickListener(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.continueBook != null) {
            activity.openBookFrom(activity.continueBook, "near");
        }
    }
}
