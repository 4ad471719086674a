/*
 * Confirm button of the delete dialog. It reads the dialog's checkbox as the delete-local-file
 * choice and calls BookShelfActivity.deleteBookAt. The message text decides between removing one
 * book and clearing the shelf.
 */
package com.jaldavan.fyread.bookshelf;

import android.view.View;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.view.CheckDialog;

/**
 * Deletes the book at the given position, then closes the dialog.
 */
class ConfirmDeleteClickListener implements View.OnClickListener {
    final BookShelfActivity activity;
    private final CheckDialog dialog;
    /**
     * Message the dialog was opened with: btn_buy from DeleteBookClickListener or btn_pay from
     * ClearShelfClickListener.
     */
    private final String message;
    private final int position;
    private final boolean isScan;

    ConfirmDeleteClickListener(BookShelfActivity activity, CheckDialog dialog, String message, int position, boolean isScan) {
        this.activity = activity;
        this.dialog = dialog;
        this.message = message;
        this.position = position;
        this.isScan = isScan;
    }

    @Override
    public void onClick(View view) {
        // The checkbox state is read before dismissing, while the dialog still holds it.
        boolean deleteLocalFile = this.dialog.isCheckBoxChecked();
        // The last argument (remove all) is true only when the message is the clear-shelf one, btn_pay.
        if (activity.getResources().getString(R.string.btn_pay).equals(this.message)) activity.deleteBookAt(this.position, this.isScan, deleteLocalFile, true);
        else activity.deleteBookAt(this.position, this.isScan, deleteLocalFile, false);
        // The dialog is dismissed only after deleteBookAt returns, because the delete call runs on
        // this thread first.
        this.dialog.dismiss();
    }
}
