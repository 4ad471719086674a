/*
 * Dismisses the activity's loading dialog only when it exists and is showing, so it may run before
 * ShowProgressTask has created one.
 */
package com.jaldavan.fyread.bookshelf.readbook;

class HideProgressTask implements Runnable {
    final BookDirectsMarksActivity activity;

    HideProgressTask(BookDirectsMarksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null
                && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
