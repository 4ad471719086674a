/*
 * Shows sendTipText and plays tipAnimation on it; if either field is null, the runnable does
 * nothing.
 */
package com.jaldavan.fyread.bookshelf;

import android.view.View;

class ShowAnimationRunnable implements Runnable {
    final BookShelfActivity activity;

    ShowAnimationRunnable(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.sendTipText != null && activity.tipAnimation != null) {
            // The text must be visible before the animation runs.
            activity.sendTipText.setVisibility(View.VISIBLE);
            activity.sendTipText.startAnimation(activity.tipAnimation);
        }
    }
}
