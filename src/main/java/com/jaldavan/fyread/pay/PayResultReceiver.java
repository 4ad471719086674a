/*
 * Receives the SENT_SMS_ACTION broadcast registered in PayActivity.onCreate and turns the result
 * code set on that broadcast into a short toast.
 */
package com.jaldavan.fyread.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class PayResultReceiver extends BroadcastReceiver {
	final PayActivity activity;

	PayResultReceiver(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// RESULT_OK shows success, RESULT_CANCELED shows cancelled, and any other value shows
		// failure.
		switch (getResultCode()) {
		case Activity.RESULT_OK:
			Toast.makeText(PayActivity.currentInstance, "支付成功", Toast.LENGTH_SHORT).show();
			break;
		case Activity.RESULT_CANCELED:
			Toast.makeText(PayActivity.currentInstance, "支付取消", Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(PayActivity.currentInstance, "支付失败", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
