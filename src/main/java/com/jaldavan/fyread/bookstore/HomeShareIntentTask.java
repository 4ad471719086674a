package com.jaldavan.fyread.bookstore;

import android.content.Intent;

class HomeShareIntentTask implements Runnable {
    final HomeScriptBridge host;	private final Intent intent;

    HomeShareIntentTask(HomeScriptBridge homescriptbridge, Intent intent1) {
        host = homescriptbridge;
		intent = intent1;
    }

    public void run() {
		host.activity.startActivity(intent);
    }
}
