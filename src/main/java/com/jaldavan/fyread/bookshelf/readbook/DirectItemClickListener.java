/*
 * Opens the catalog chapter at the tapped row by passing the row position to the activity.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.view.View;
import android.widget.AdapterView;

class DirectItemClickListener implements AdapterView.OnItemClickListener {
    final BookDirectsMarksActivity activity;

    DirectItemClickListener(BookDirectsMarksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Any exception from openChapterAt is caught and dropped, so a failing tap leaves the list
        // open with no message.
        try {
            activity.openChapterAt(position);
        } catch (Exception e) {
        }
    }
}
