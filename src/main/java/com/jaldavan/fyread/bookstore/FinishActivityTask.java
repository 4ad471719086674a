/*
 * Posted by commentReturn; it finishes the host activity only when the page passed id 1, and any
 * other id does nothing.
 */
package com.jaldavan.fyread.bookstore;

/**
 * 结束当前activity
 */
class FinishActivityTask implements Runnable {
    final WebJsBridge bridge;
	private final int id;

    FinishActivityTask(WebJsBridge bridge, int id) {
        this.bridge = bridge;
		this.id = id;
    }

    public void run() {
        if (id == 1) {
            bridge.host.finish();
        }
    }
}
