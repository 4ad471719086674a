package com.jaldavan.fyread.bookshelf.readbook;

/**
 * Same steps as ShowLoadingDismissTask: load with the loading message, then dismiss the label.
 */
class ShowLoadingDialogTask implements Runnable {

    final ReadBookJsBridge owner;

    ShowLoadingDialogTask(ReadBookJsBridge jsBridge) {
        this.owner = jsBridge;
    }

    @Override
    public void run() {
        owner.owner.loadRemoteChapterAndOpen("加载中");
        if (owner.owner.nightModeLabel != null) {
            owner.owner.nightModeLabel.dismiss();
        }
    }
}
