/*
 * Runs on the activity's handler after PayHelper.sendMMOrder. It first sets up PurchaseManager
 * with a PayHandler and a PurchaseCallback, then starts FetchVaccodeThread, whose ShowMMPayTask
 * later calls PurchaseManager.order, so the init must come first.
 */
package com.jaldavan.fyread.pay;

import com.jaldavan.fyread.pay.purchase.PayHandler;
import com.jaldavan.fyread.pay.purchase.PurchaseCallback;
import com.jaldavan.fyread.pay.purchase.PurchaseManager;

class MMOrderTask implements Runnable {
	final PayHelper helper;
	private final String json;

	MMOrderTask(PayHelper helper, String json) {
		this.helper = helper;
		this.json = json;
	}

	@Override
	public void run() {
		PayHandler handler = new PayHandler(helper.activity);
		PurchaseManager.init(PayActivity.currentInstance, handler,
				new PurchaseCallback(PayActivity.currentInstance, handler));
		// json is the tapped item's pay value and becomes the thread's payInfo query parameter.
		new FetchVaccodeThread(this, json).start();
	}
}
