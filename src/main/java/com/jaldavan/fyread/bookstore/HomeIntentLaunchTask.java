package com.jaldavan.fyread.bookstore;

import android.content.Intent;

class HomeIntentLaunchTask implements Runnable {
    final HomeScriptBridge host;	private final Intent intent;

    HomeIntentLaunchTask(HomeScriptBridge homescriptbridge, Intent intent1) {
        host = homescriptbridge;
		intent = intent1;
    }

    public void run() {
		host.activity.startActivity(intent);
    }
}
