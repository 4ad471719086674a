package com.jaldavan.fyread.bookshelf;

import android.view.View;

/**
 * Hides the continue-reading strip when it is clicked.
 */
class HideViewClickListener implements View.OnClickListener {
    final BookShelfActivity activity;

    HideViewClickListener(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // GONE rather than INVISIBLE, so the strip frees its layout space.
        activity.continueLayout.setVisibility(View.GONE);
    }
}
