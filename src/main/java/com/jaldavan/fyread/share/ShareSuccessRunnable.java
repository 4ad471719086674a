/*
 * Posted when a share completes: it dismisses the loading dialog, shows a success toast only when
 * shared is false, resets shared, and schedules the activity's finish 100 ms later.
 */
package com.jaldavan.fyread.share;

import android.widget.Toast;

import com.jaldavan.fyread.view.LoadingDialog;

class ShareSuccessRunnable implements Runnable {
	final ShareContentTwitter activity;

	ShareSuccessRunnable(ShareContentTwitter activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LoadingDialog.dismissCurrent();
		if (!activity.shared) {
			Toast.makeText(activity.activity, "分享成功喽", Toast.LENGTH_LONG).show();
		}
		activity.shared = false;
		activity.handler.postDelayed(new ShareSuccessFinishRunnable(this), 100);
	}
}
