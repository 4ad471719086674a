/*
 * Click listener that dismisses the CheckDialog it was built with, whichever view was clicked.
 */
package com.jaldavan.fyread.bookshelf;

import android.view.View;

import com.jaldavan.fyread.view.CheckDialog;

class DismissOptionClickListener implements View.OnClickListener {
    final BookShelfActivity activity;
    private final CheckDialog dialog;

    DismissOptionClickListener(BookShelfActivity activity, CheckDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
