/*
 * Runs on the activity's handler with the list from PayLoadCallback. It stores the list as
 * payItems, builds a PayItemAdapter over it for payList, then hides the loading dialog. The cast
 * expects the ArrayList that RechargeListLoader fills.
 */
package com.jaldavan.fyread.pay;

import java.util.ArrayList;

class ShowListTask implements Runnable {
	final PayLoadCallback callback;
	private final Object obj;

	ShowListTask(PayLoadCallback callback, Object obj) {
		this.callback = callback;
		this.obj = obj;
	}

	@Override
	public void run() {
		callback.activity.payItems = (ArrayList) obj;
		callback.activity.payAdapter = new PayItemAdapter(callback.activity,
				callback.activity.payItems);
		callback.activity.payList.setAdapter(callback.activity.payAdapter);
		callback.activity.dismissLoading();
	}

}
