package com.jaldavan.fyread.bookshelf.readbook;

import com.jaldavan.fyread.model.BookBean;
import com.jaldavan.fyread.util.CommonUtil;

/**
 * Same steps as ChapterNavigateTask, but initReader runs first. The night-mode label is dismissed
 * last, after the opened activities finish.
 */
class FinishLoadChapterTask implements Runnable {

    final ReadBookJsBridge owner;
    private final BookBean chapter;

    FinishLoadChapterTask(ReadBookJsBridge jsBridge, BookBean book) {
        this.owner = jsBridge;
        this.chapter = book;
    }

    @Override
    public void run() {
        owner.owner.initReader();
        if (owner.owner.backButton != null) {
            // The check ignores case, so "NEXT" also goes to onNext.
            if (owner.owner.bottomMenuBar.equalsIgnoreCase("next")) {
                //下一页按钮
                owner.owner.backButton.onNext(chapter);
            } else {
                //上一页按钮
                owner.owner.backButton.onPrevious(chapter);
            }
        }

        CommonUtil.finishOpenedActivities();
        if (owner.owner.nightModeLabel != null) {
            owner.owner.nightModeLabel.dismiss();
        }
    }
}
