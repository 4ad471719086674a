package com.jaldavan.fyread.bookshelf.readbook;

import com.jaldavan.fyread.model.BookBean;
import com.jaldavan.fyread.util.CommonUtil;

/**
 * Posted with the parsed chapter. Dismisses the label and runs initReader before backButton
 * navigates, then finishes the opened activities.
 */
class LoadSuccessTask implements Runnable {

    final BookDataLoadThread owner;
    private final BookBean chapter;

    LoadSuccessTask(BookDataLoadThread bookDataLoadThread, BookBean book) {
        this.owner = bookDataLoadThread;
        this.chapter = book;
    }

    @Override
    public void run() {
        if (owner.owner.owner.nightModeLabel != null) {
            owner.owner.owner.nightModeLabel.dismiss();
        }

        owner.owner.owner.initReader();
        if (owner.owner.owner.backButton != null) {
            // Any value other than "next", ignoring case, navigates to the previous chapter.
            if (owner.owner.owner.bottomMenuBar.equalsIgnoreCase("next")) {
                // 下一页按钮
                owner.owner.owner.backButton.onNext(chapter);
            } else {
                // 上一页按钮
                owner.owner.owner.backButton.onPrevious(chapter);
            }
        }

        CommonUtil.finishOpenedActivities();
    }
}
