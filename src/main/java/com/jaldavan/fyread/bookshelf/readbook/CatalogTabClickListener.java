package com.jaldavan.fyread.bookshelf.readbook;

import android.view.View;

/**
 * Returns to the catalog. The tab switch and hiding run only while loaded is true, but the catalog
 * is always made visible.
 */
class CatalogTabClickListener implements View.OnClickListener {
    final BookDirectsMarksActivity activity;

    CatalogTabClickListener(BookDirectsMarksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.loaded) {
            activity.switchTab(v);
            activity.loaded = false;
            activity.hintView.setVisibility(View.GONE);
            activity.bookmarkListView.setVisibility(View.GONE);
        }
        activity.catalogListView.setVisibility(View.VISIBLE);
    }
}
