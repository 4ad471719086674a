package com.jaldavan.fyread.bookshelf.readbook;

import com.jaldavan.fyread.util.CommonUtil;

/**
 * Posted when the response parses to an empty map. Dismisses the label, resets the reader and
 * shows a failure popup.
 */
class LoadFailedTask implements Runnable {

    final BookDataLoadThread owner;

    LoadFailedTask(BookDataLoadThread bookDataLoadThread) {
        this.owner = bookDataLoadThread;
    }

    @Override
    public void run() {
        if (owner.owner.owner.nightModeLabel != null) {
            owner.owner.owner.nightModeLabel.dismiss();
        }

        owner.owner.owner.initReader();
        CommonUtil.showBottomPopup(owner.owner.owner.chapterLoader, "请求数据失败！", 0);
    }
}
