/*
 * Launches the share intent built by HomeScriptBridge.share, deferred to the UI thread through
 * runOnUiThread.
 */
package com.jaldavan.fyread.bookstore;

import android.content.Intent;

class HomeShareIntentTask implements Runnable {
    final HomeScriptBridge bridge;	private final Intent intent;

    HomeShareIntentTask(HomeScriptBridge bridge, Intent intent) {
        this.bridge = bridge;
		this.intent = intent;
    }

    public void run() {
		bridge.activity.startActivity(intent);
    }
}
