/*
 * Dismisses and clears the shared loading dialog, but only when it exists and is showing.
 */
package com.jaldavan.fyread.bookshelf;

class DismissLoadingDialogRunnable implements Runnable {
    final BookShelfActivity activity;

    DismissLoadingDialogRunnable(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing())) {
            activity.loadingDialog.dismiss();
            // Nulling the field makes ShowLoadingDialogRunnable build a new dialog next time.
            activity.loadingDialog = null;
        }
    }
}
