/*
 * Shows the activity's shared loading dialog. On first use it creates the dialog with the login
 * string as its message; later runs reuse that dialog until it is dismissed and nulled.
 */
package com.jaldavan.fyread.bookshelf;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.view.LoadingDialog;

class ShowLoadingDialogRunnable implements Runnable {
    final BookShelfActivity activity;

    ShowLoadingDialogRunnable(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog == null) {
            // No dialog is created once the activity is finishing, which also skips show().
            if (activity.isFinishing()) {
                return;
            }
            activity.loadingDialog = LoadingDialog.create(activity);
            activity.loadingDialog.setMessage(activity.getString(R.string.login));
        }
        activity.loadingDialog.show();
    }
}
