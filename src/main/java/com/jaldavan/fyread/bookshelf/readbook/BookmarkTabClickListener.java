/*
 * Tab handler on the catalog and bookmark screen. It shares the bookmarkTabShown flag with
 * CatalogTabClickListener. The flag is set before switchTab, and the hint view and both lists are
 * shown or hidden by hand rather than by the tab switch.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.view.View;

/**
 * Opens the bookmark tab. Clicks while bookmarkTabShown is already true do nothing.
 */
class BookmarkTabClickListener implements View.OnClickListener {
    final BookDirectsMarksActivity activity;

    BookmarkTabClickListener(BookDirectsMarksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 书签页面
        if (!activity.bookmarkTabShown) {
            activity.bookmarkTabShown = true;
            activity.switchTab(v);
            // A null or empty bookmark list shows the hint view instead of an empty list.
            if (activity.bookmarkList == null
                    || activity.bookmarkList.size() == 0) {
                // 无结果
                activity.hintView.setVisibility(View.VISIBLE);
            } else {
                activity.hintView.setVisibility(View.GONE);
            }
            // The catalog is hidden after the hint is decided, so only the bookmark list or the
            // hint stays in view.
            activity.catalogListView.setVisibility(View.GONE);
            activity.bookmarkListView.setVisibility(View.VISIBLE);
        }
    }
}
