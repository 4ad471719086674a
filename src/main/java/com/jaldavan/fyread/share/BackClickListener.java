/*
 * Back-button click listener that finishes the ShareContentTwitter activity it was built with.
 */
package com.jaldavan.fyread.share;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final ShareContentTwitter activity;

	BackClickListener(ShareContentTwitter activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
