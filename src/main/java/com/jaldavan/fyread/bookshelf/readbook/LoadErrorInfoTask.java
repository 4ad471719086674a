package com.jaldavan.fyread.bookshelf.readbook;

import java.util.HashMap;

import com.jaldavan.fyread.util.CommonUtil;

/**
 * Posted when the status is not "1". Resets the reader and shows the server's message.
 */
class LoadErrorInfoTask implements Runnable {

    final BookDataLoadThread owner;
    private final HashMap result;

    LoadErrorInfoTask(BookDataLoadThread bookDataLoadThread, HashMap result) {
        this.owner = bookDataLoadThread;
        this.result = result;
    }

    @Override
    public void run() {
        owner.owner.owner.initReader();
        if (owner.owner.owner.nightModeLabel != null) {
            owner.owner.owner.nightModeLabel.dismiss();
        }
        // The map must contain "info"; if the key is missing, toString throws a
        // NullPointerException.
        CommonUtil.showBottomPopup(owner.owner.owner.chapterLoader, result.get("info").toString(), 0);
    }
}
