/*
 * Runs on the activity's handler once FetchVaccodeThread has a vaccode and order id, and places
 * the order through PurchaseManager, which MMOrderTask initialized earlier.
 */
package com.jaldavan.fyread.pay;

import com.jaldavan.fyread.pay.purchase.PurchaseManager;

class ShowMMPayTask implements Runnable {
	final FetchVaccodeThread thread;
	private final String vaccode;
	private final String orderId;

	ShowMMPayTask(FetchVaccodeThread thread, String vaccode, String orderId) {
		this.thread = thread;
		this.vaccode = vaccode;
		this.orderId = orderId;
	}

	@Override
	public void run() {
		PurchaseManager.order(vaccode, orderId);
	}
}
