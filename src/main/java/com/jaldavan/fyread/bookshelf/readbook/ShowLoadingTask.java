package com.jaldavan.fyread.bookshelf.readbook;

/**
 * Shows the loading message while the chapter loads. Nothing is dismissed afterwards.
 */
class ShowLoadingTask implements Runnable {

    final ReadBookJsBridge owner;

    ShowLoadingTask(ReadBookJsBridge jsBridge) {
        this.owner = jsBridge;
    }

    @Override
    public void run() {
        owner.owner.showLoading("加载中");
    }
}
