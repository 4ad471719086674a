package com.jaldavan.fyread.bookshelf.readbook;

import com.jaldavan.fyread.model.BookBean;
import com.jaldavan.fyread.util.CommonUtil;

/**
 * Dismisses the order dialog, passes the chapter to the listener, then closes the opened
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
        if (owner.owner.orderDialog != null) {
            owner.owner.orderDialog.dismiss();
        }
        if (owner.owner.listener != null) {
            // loadDirection must be non-null here. Any value other than "next", in any case, goes
            // to onPrevious.
            if (owner.owner.loadDirection.equalsIgnoreCase("next")) {
                // 下一页
                owner.owner.listener.onNext(chapter);
            } else {
                // 上一页
                owner.owner.listener.onPrevious(chapter);
            }
        }

        // This runs even when listener is null.
        CommonUtil.finishOpenedActivities();
    }
}
