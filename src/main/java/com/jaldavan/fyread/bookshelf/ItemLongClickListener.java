/*
 * A long press on a grid item opens that book's detail for its position, with false as the second
 * argument.
 */
package com.jaldavan.fyread.bookshelf;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final BookShelfActivity activity;

    ItemLongClickListener(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showBookDetail(position, false);
        // Returning true consumes the long press, so no normal item click follows it.
        return true;
    }
}
