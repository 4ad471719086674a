package com.jaldavan.fyread.bookshelf.readbook;

/**
 * Starts loading the remote chapter with the loading message. Nothing is dismissed afterwards.
 */
class ShowLoadingTask implements Runnable {

    final ReadBookJsBridge owner;

    ShowLoadingTask(ReadBookJsBridge jsBridge) {
        this.owner = jsBridge;
    }

    @Override
    public void run() {
        owner.owner.loadRemoteChapterAndOpen("加载中");
    }
}
