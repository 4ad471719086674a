/*
 * Runs when a user-started update check finishes. It asks the same UpdateManager that did the
 * check and sets the settings badge through the click listener's activity: hidden when
 * hasNewVersion() is true, visible otherwise.
 */
package com.jaldavan.fyread.activitys;

import android.view.View;

import com.jaldavan.fyread.update.UpdateListener;
import com.jaldavan.fyread.update.UpdateManager;
import com.jaldavan.fyread.util.DebugLog;

class UpdateCheckCallback implements UpdateListener {

	final UpdateClickListener clickListener;
	private final UpdateManager updateChecker;

	UpdateCheckCallback(UpdateClickListener clickListener, UpdateManager updateChecker) {
		this.clickListener = clickListener;
		this.updateChecker = updateChecker;
	}

	@Override
	public void onComplete() {
		if (updateChecker.hasNewVersion()) {
			DebugLog.error("----", "是最新版本");
			clickListener.activity.updateBadge.setVisibility(View.GONE);
		} else {
			DebugLog.error("----", "bu是最新版本");
			clickListener.activity.updateBadge.setVisibility(View.VISIBLE);
		}
	}
}
