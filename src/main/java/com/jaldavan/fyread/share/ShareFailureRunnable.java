/*
 * Posted on a share error: it dismisses the loading dialog, shows a failure toast unless a Wechat
 * share set shared, clears the flag, and then finishes the activity 100 ms later.
 */
package com.jaldavan.fyread.share;

import android.widget.Toast;

import com.jaldavan.fyread.view.LoadingDialog;

class ShareFailureRunnable implements Runnable {
	final ShareContentTwitter activity;

	ShareFailureRunnable(ShareContentTwitter activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LoadingDialog.dismissCurrent();
		if(!activity.shared) {
			Toast.makeText(activity.activity, String.format("发送失败:%s", "网络状况不好或者重复发送！"), Toast.LENGTH_LONG).show();
		}
		activity.shared = false;
		activity.handler.postDelayed(new ShareFailureFinishRunnable(this), 100);
	}
}
