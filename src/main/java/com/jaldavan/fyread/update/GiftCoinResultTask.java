/*
 * Turns the shared responseMap into one of three long toasts on the UI thread. Success needs
 * status "1" and flag "1", and flag "2" shows the already-received message. A null map, any other
 * status or any other flag shows the failure text. parseResponse stores flag only when status is
 * 1, so a non-1 status never reaches the flag checks.
 */
package com.jaldavan.fyread.update;

import android.widget.Toast;

class GiftCoinResultTask implements Runnable {
	final GiftCoinCallback callback;

	GiftCoinResultTask(final GiftCoinCallback requestCallback) {
		this.callback = requestCallback;
	}

	@Override
	public void run() {
		if (callback.manager.responseMap != null) {

			if ("1".equals(callback.manager.responseMap.get("status"))) {
				if ("1".equals(callback.manager.responseMap.get("flag"))) {
					Toast.makeText(callback.manager.activity,
							"赠送飞跃币成功", Toast.LENGTH_LONG)
							.show();
				} else if ("2".equals(callback.manager.responseMap
						.get("flag"))) {
					Toast.makeText(callback.manager.activity,
							"您已经领过飞跃币", Toast.LENGTH_LONG)
							.show();
				} else {
					Toast.makeText(callback.manager.activity,
							"赠送飞跃币失败", Toast.LENGTH_LONG)
							.show();
				}
			} else {
				Toast.makeText(callback.manager.activity,
						"赠送飞跃币失败", Toast.LENGTH_LONG)
						.show();
			}
		} else {
			Toast.makeText(callback.manager.activity,
					"赠送飞跃币失败", Toast.LENGTH_LONG).show();
		}
	}

}
