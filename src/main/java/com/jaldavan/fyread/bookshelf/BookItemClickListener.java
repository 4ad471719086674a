/*
 * Opens the tapped grid book by passing its adapter position and false to activity.openBookAt.
 */
package com.jaldavan.fyread.bookshelf;

import android.view.View;
import android.widget.AdapterView;

class BookItemClickListener implements AdapterView.OnItemClickListener {
    final BookShelfActivity activity;

    BookItemClickListener(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openBookAt(position, false);
    }
}
