package com.jaldavan.fyread.bookshelf.readbook;

import java.util.HashMap;

import com.jaldavan.fyread.util.CommonUtil;

/**
 * Posted when the status is not "1". Closes the loading and order dialogs and shows the server's message.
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
        owner.owner.owner.dismissLoading();
        if (owner.owner.owner.orderDialog != null) {
            owner.owner.owner.orderDialog.dismiss();
        }
        // The map must contain "info"; if the key is missing, toString throws a
        // NullPointerException.
        CommonUtil.showBottomPopup(owner.owner.owner.activity, result.get("info").toString(), 0);
    }
}
