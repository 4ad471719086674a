/*
 * Handler bound to the main looper, so messages sent from any thread run their static
 * BookShelfActivity calls on the UI thread. Any other what code is ignored.
 */
package com.jaldavan.fyread.bookshelf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程消息: 1 = 悬赏数量更新(PollingTask), 2 = 悬赏上传成功, 重新加载书城页
 */
class MainHandler extends Handler {
    MainHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            BookShelfActivity.updataFatxCount();
        } else if (msg.what == 2) {
            BookShelfActivity.reload();
        }
    }
}
