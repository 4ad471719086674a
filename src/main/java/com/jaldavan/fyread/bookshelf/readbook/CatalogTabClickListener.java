/*
 * Counterpart of BookmarkTabClickListener over the same bookmarkTabShown flag. It hides both
 * bookmark views and clears the flag, so the next bookmark tap switches again.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.view.View;

/**
 * Returns to the catalog. The tab switch and hiding run only while bookmarkTabShown is true, but the catalog
 * is always made visible.
 */
class CatalogTabClickListener implements View.OnClickListener {
    final BookDirectsMarksActivity activity;

    CatalogTabClickListener(BookDirectsMarksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.bookmarkTabShown) {
            activity.switchTab(v);
            activity.bookmarkTabShown = false;
            activity.hintView.setVisibility(View.GONE);
            activity.bookmarkListView.setVisibility(View.GONE);
        }
        // This line is outside the check, so a tap on the catalog tab when the catalog is already
        // shown still forces it visible.
        activity.catalogListView.setVisibility(View.VISIBLE);
    }
}
