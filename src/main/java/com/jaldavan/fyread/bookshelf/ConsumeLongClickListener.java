/*
 * Long-press listener that returns true, so the press counts as handled and nothing more happens.
 */
package com.jaldavan.fyread.bookshelf;

import android.view.View;

class ConsumeLongClickListener implements View.OnLongClickListener {
    final BookShelfActivity activity;

    ConsumeLongClickListener(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
