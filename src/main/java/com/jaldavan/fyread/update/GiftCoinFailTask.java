/*
 * Runs on the UI handler and shows a long toast with the fixed gift-coin failure text on the
 * manager's activity.
 */
package com.jaldavan.fyread.update;

import android.widget.Toast;

class GiftCoinFailTask implements Runnable {
	final GiftCoinCallback callback;

	GiftCoinFailTask(final GiftCoinCallback requestCallback) {
		this.callback = requestCallback;

	}

	@Override
	public void run() {
		Toast.makeText(callback.manager.activity, "赠送飞跃币失败", Toast.LENGTH_LONG).show();

	}

}
