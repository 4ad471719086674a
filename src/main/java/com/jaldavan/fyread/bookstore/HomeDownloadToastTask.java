/*
 * Shows the fixed download-started toast on the UI thread for HomeScriptBridge.downloadStart,
 * which page script calls off the main thread.
 */
package com.jaldavan.fyread.bookstore;

import android.widget.Toast;

class HomeDownloadToastTask implements Runnable {
    final HomeScriptBridge bridge;

    HomeDownloadToastTask(HomeScriptBridge bridge) {
        this.bridge = bridge;
    }

    public void run() {
        Toast.makeText(bridge.activity, "开始下载...", Toast.LENGTH_LONG).show();
    }
}
