/*
 * Click handler in the bookshelf's detail dialog. It opens the single-book delete confirmation
 * through BookShelfActivity.showConfirmDialog and passes the btn_buy string as the dialog's
 * message.
 */
package com.jaldavan.fyread.bookshelf;

import android.view.View;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.view.BookDetailDialog;

/**
 * Replaces the detail dialog with the confirmation for removing this book from the shelf.
 */
class DeleteBookClickListener implements View.OnClickListener {
    final BookShelfActivity activity;
    private final BookDetailDialog dialog;
    /**
     * Shelf position and scan flag of the book the detail dialog was opened for.
     */
    private final int position;
    private final boolean isScan;

    DeleteBookClickListener(BookShelfActivity activity, BookDetailDialog dialog, int position, boolean isScan) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
        this.isScan = isScan;
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are ignored, so only one confirmation dialog opens.
        if (!CommonUtil.isDoubleClick()) {
            // The detail dialog is dismissed first so two dialogs are never stacked.
            this.dialog.dismiss();
            // btn_buy is not the btn_pay text, so the confirm step calls deleteBookAt with
            // remove-all false for this position.
            activity.showConfirmDialog(activity.getResources()
                    .getString(R.string.btn_buy), this.position, this.isScan);
        }
    }
}
