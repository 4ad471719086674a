package com.jaldavan.fyread.bookshelf;

import android.view.View;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.view.CheckDialog;

/**
 * Deletes the book at the given position, then closes the dialog.
 */
class SortOptionClickListener implements View.OnClickListener {
    final BookShelfActivity activity;
    private final CheckDialog dialog;
    private final String optionText;
    private final int position;
    private final boolean isLoggedIn;

    SortOptionClickListener(BookShelfActivity activity, CheckDialog dialog, String optionText, int position, boolean isLoggedIn) {
        this.activity = activity;
        this.dialog = dialog;
        this.optionText = optionText;
        this.position = position;
        this.isLoggedIn = isLoggedIn;
    }

    @Override
    public void onClick(View view) {
        // The checkbox state is read before dismissing, while the dialog still holds it.
        boolean flag = this.dialog.isCheckBoxChecked();
        // The last argument is true only when the option text equals the btn_pay string.
        if (activity.getResources().getString(R.string.btn_pay).equals(this.optionText)) activity.deleteBookAt(this.position, this.isLoggedIn, flag, true);
        else activity.deleteBookAt(this.position, this.isLoggedIn, flag, false);
        this.dialog.dismiss();
    }
}
