package com.jaldavan.fyread.bookshelf;

import android.view.View;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.view.BookDetailDialog;

/**
 * Replaces the detail dialog with a confirmation dialog for paying.
 */
class ConfirmPayListener implements View.OnClickListener {
    final BookShelfActivity activity;
    private final BookDetailDialog dialog;
    private final int position;
    private final boolean isLoggedIn;

    ConfirmPayListener(BookShelfActivity activity, BookDetailDialog dialog, int position, boolean isLoggedIn) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
        this.isLoggedIn = isLoggedIn;
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are ignored, so only one confirmation dialog opens.
        if (!CommonUtil.isDoubleClick()) {
            // The detail dialog is dismissed first so two dialogs are never stacked.
            this.dialog.dismiss();
            activity.showConfirmDialog(activity.getResources()
                    .getString(R.string.btn_pay), this.position, this.isLoggedIn);
        }
    }
}
