/*
 * Calls HttpUtil.fetchText on the client endpoint from its own thread, which keeps that call off
 * the caller's thread.
 */
package com.jaldavan.fyread.bookshelf;

import com.jaldavan.fyread.util.HttpUtil;

class FetchOperationNumThread extends Thread {
    final BookShelfActivity activity;

    FetchOperationNumThread(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HttpUtil.fetchText(
                "http://client.bookstore.example/client/get_bookoperationnum.php", "");
    }
}
