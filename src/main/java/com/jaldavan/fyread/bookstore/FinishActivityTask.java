package com.jaldavan.fyread.bookstore;

/**
 * 结束当前activity
 */
class FinishActivityTask implements Runnable {
    final WebJsBridge host;
	private final int id;

    FinishActivityTask(WebJsBridge webjsbridge, int id) {
        host = webjsbridge;
		this.id = id;
    }

    public void run() {
        if (id == 1) {
            host.host.finish();
        }
    }
}
