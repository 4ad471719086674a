/*
 * Click listener that dismisses the ActionDialog it was built with, whichever view was clicked.
 */
package com.jaldavan.fyread.bookshelf;

import android.view.View;

import com.jaldavan.fyread.view.ActionDialog;

class DismissDialogClickListener implements View.OnClickListener {
    final BookShelfActivity activity;
    private final ActionDialog dialog;

    DismissDialogClickListener(BookShelfActivity activity, ActionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
