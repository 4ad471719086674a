package com.jaldavan.fyread.bookshelf.readbook;

import com.jaldavan.fyread.util.CommonUtil;

/**
 * Posted when the response parses to an empty map. Dismisses the order dialog and the loading dialog and
 * shows a failure popup.
 */
class LoadFailedTask implements Runnable {

    final BookDataLoadThread owner;

    LoadFailedTask(BookDataLoadThread bookDataLoadThread) {
        this.owner = bookDataLoadThread;
    }

    @Override
    public void run() {
        if (owner.owner.owner.orderDialog != null) {
            owner.owner.owner.orderDialog.dismiss();
        }

        owner.owner.owner.dismissLoading();
        CommonUtil.showBottomPopup(owner.owner.owner.activity, "请求数据失败！", 0);
    }
}
