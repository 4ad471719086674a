/*
 * Starts the WebViewSecondActivity intent that HomeScriptBridge.startView builds for type 0, run
 * on the UI thread through runOnUiThread.
 */
package com.jaldavan.fyread.bookstore;

import android.content.Intent;

class HomeIntentLaunchTask implements Runnable {
    final HomeScriptBridge bridge;	private final Intent intent;

    HomeIntentLaunchTask(HomeScriptBridge bridge, Intent intent) {
        this.bridge = bridge;
		this.intent = intent;
    }

    public void run() {
		bridge.activity.startActivity(intent);
    }
}
