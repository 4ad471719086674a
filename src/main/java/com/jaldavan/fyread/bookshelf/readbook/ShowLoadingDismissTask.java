package com.jaldavan.fyread.bookshelf.readbook;

/**
 * Shows the loading message, then dismisses the order dialog if one exists.
 */
class ShowLoadingDismissTask implements Runnable {

    final ReadBookJsBridge owner;

    ShowLoadingDismissTask(ReadBookJsBridge jsBridge) {
        this.owner = jsBridge;
    }

    @Override
    public void run() {
        owner.owner.showLoading("加载中");
        if (owner.owner.orderDialog != null) {
            owner.owner.orderDialog.dismiss();
        }
    }
}
