package com.jaldavan.fyread.bookshelf.readbook;

import com.jaldavan.fyread.model.BookBean;
import com.jaldavan.fyread.util.CommonUtil;

/**
 * Posted with the parsed chapter. Dismisses the order dialog and the loading dialog before the listener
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
        if (owner.owner.owner.orderDialog != null) {
            owner.owner.owner.orderDialog.dismiss();
        }

        owner.owner.owner.dismissLoading();
        if (owner.owner.owner.listener != null) {
            // Any value other than "next", ignoring case, navigates to the previous chapter.
            if (owner.owner.owner.loadDirection.equalsIgnoreCase("next")) {
                // 下一页按钮
                owner.owner.owner.listener.onNext(chapter);
            } else {
                // 上一页按钮
                owner.owner.owner.listener.onPrevious(chapter);
            }
        }

        CommonUtil.finishOpenedActivities();
    }
}
