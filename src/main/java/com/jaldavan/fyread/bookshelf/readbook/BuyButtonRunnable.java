/*
 * Runs on the UI thread with the server's isvip string: "0" hides the activity's directory button,
 * while "1" or any other value, null included, shows it, the latter also logging.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.view.View;

import com.jaldavan.fyread.util.DebugLog;

/**
 * 根据服务器返回值显示/隐藏购买按钮
 */
class BuyButtonRunnable implements Runnable {
	final VipCheckThread owner;
	private final String result;
	
	BuyButtonRunnable(VipCheckThread owner, String result) {
		this.owner = owner;
		this.result = result;
	}

	public void run() {
		if ("1".equals(this.result)) {
			this.owner.activity.directoryButton.setVisibility(View.VISIBLE);
		} else if ("0".equals(this.result)) {
			this.owner.activity.directoryButton.setVisibility(View.GONE);
		} else {
			this.owner.activity.directoryButton.setVisibility(View.VISIBLE);
			DebugLog.info("showBuyButton", "参数不全");
		}
	}
}
