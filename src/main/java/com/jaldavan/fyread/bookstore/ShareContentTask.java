/*
 * Opens the share activity for WebJsBridge.share on the handler's thread, passing the comments
 * source tag and the text to share.
 */
package com.jaldavan.fyread.bookstore;

import android.content.Intent;
import android.os.Bundle;

import com.jaldavan.fyread.share.ShareContentTwitter;

class ShareContentTask implements Runnable {
    final WebJsBridge bridge;
	private final String title;
	private final String selection;

    ShareContentTask(WebJsBridge bridge, String title, String selection) {
        this.bridge = bridge;
		this.title = title;
		this.selection = selection;
    }

    public void run() {
 		
        Bundle bundle = new Bundle();
		bundle.putString("fromTag", "comments");
		// Title and selection are joined with three dots, so title A and text B become A...B.
		bundle.putString("selection", title + "..." + selection);
		Intent intent = new Intent(WebViewSecondActivity.instance, ShareContentTwitter.class);
		intent.putExtras(bundle);
		// Started from the static instance, which is the most recently created
		// WebViewSecondActivity and not necessarily bridge.host.
		WebViewSecondActivity.instance.startActivity(intent);
		
    }
}
