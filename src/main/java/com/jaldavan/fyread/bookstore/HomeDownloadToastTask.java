package com.jaldavan.fyread.bookstore;

import android.widget.Toast;

class HomeDownloadToastTask implements Runnable {
    final HomeScriptBridge host;

    HomeDownloadToastTask(HomeScriptBridge homescriptbridge) {
        host = homescriptbridge;
    }

    public void run() {
        Toast.makeText(host.activity, "开始下载...", Toast.LENGTH_LONG).show();
    }
}
