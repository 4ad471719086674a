package com.jaldavan.fyread.bookshelf.readbook;

/**
 * Starts loading the remote chapter, then dismisses the night-mode label if one exists.
 */
class ShowLoadingDismissTask implements Runnable {

    final ReadBookJsBridge owner;

    ShowLoadingDismissTask(ReadBookJsBridge jsBridge) {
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
