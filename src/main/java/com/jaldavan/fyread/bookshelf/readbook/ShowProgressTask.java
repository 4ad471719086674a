/*
 * Shows the activity's loading dialog, creating it with the catalog-loading message on first use.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.view.LoadingDialog;

class ShowProgressTask implements Runnable {
    final BookDirectsMarksActivity activity;

    ShowProgressTask(BookDirectsMarksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The dialog is built once and reused, so later runs show the same instance without
        // setting its message again.
        if (activity.loadingDialog == null) {
            activity.loadingDialog = LoadingDialog.create(activity);
            activity.loadingDialog
                    .setMessage(activity.getString(R.string.directs_loading));
        }
        activity.loadingDialog.show();
    }
}
