package com.jaldavan.fyread.bookshelf.readbook;

import com.jaldavan.fyread.model.BookBean;
import com.jaldavan.fyread.util.CommonUtil;

/**
 * Same steps as ChapterNavigateTask, but dismissLoading runs first. The order dialog is dismissed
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
        owner.owner.dismissLoading();
        if (owner.owner.listener != null) {
            // The check ignores case, so "NEXT" also goes to onNext.
            if (owner.owner.loadDirection.equalsIgnoreCase("next")) {
                //下一页按钮
                owner.owner.listener.onNext(chapter);
            } else {
                //上一页按钮
                owner.owner.listener.onPrevious(chapter);
            }
        }

        CommonUtil.finishOpenedActivities();
        if (owner.owner.orderDialog != null) {
            owner.owner.orderDialog.dismiss();
        }
    }
}
