package com.jaldavan.fyread.bookshelf.readbook;

import com.jaldavan.fyread.model.BookBean;
import com.jaldavan.fyread.util.CommonUtil;

/**
 * Dismisses the night-mode label, passes the chapter to backButton, then closes the opened
 * activities.
 */
class ChapterNavigateTask implements Runnable {

    final ReadBookJsBridge owner;
    private final BookBean chapter;

    ChapterNavigateTask(ReadBookJsBridge jsBridge, BookBean book) {
        this.owner = jsBridge;
        this.chapter = book;
    }

    @Override
    public void run() {
        if (owner.owner.nightModeLabel != null) {
            owner.owner.nightModeLabel.dismiss();
        }
        if (owner.owner.backButton != null) {
            // bottomMenuBar must be non-null here. Any value other than "next", in any case, goes
            // to onPrevious.
            if (owner.owner.bottomMenuBar.equalsIgnoreCase("next")) {
                // 下一页
                owner.owner.backButton.onNext(chapter);
            } else {
                // 上一页
                owner.owner.backButton.onPrevious(chapter);
            }
        }

        // This runs even when backButton is null.
        CommonUtil.finishOpenedActivities();
    }
}
