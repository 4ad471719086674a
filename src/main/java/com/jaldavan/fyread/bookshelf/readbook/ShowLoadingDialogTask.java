package com.jaldavan.fyread.bookshelf.readbook;

/**
 * Same steps as ShowLoadingDismissTask: show the loading message, then dismiss the order dialog.
 */
class ShowLoadingDialogTask implements Runnable {

    final ReadBookJsBridge owner;

    ShowLoadingDialogTask(ReadBookJsBridge jsBridge) {
        this.owner = jsBridge;
    }

    @Override
    public void run() {
        owner.owner.showLoading("加载中");
        if (owner.owner.statusDialog != null) {
            owner.owner.statusDialog.dismiss();
        }
    }
}
