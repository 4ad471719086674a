/*
 * Turns a purchase-result message posted to this handler into a toast and closes the activity's
 * loading indicator. Only messages whose what is 10000 are acted on, and their obj must be the
 * result string; any other what is ignored.
 */
package com.jaldavan.fyread.pay.purchase;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jaldavan.fyread.pay.PayActivity;

import mm.purchasesdk.Purchase;

public class PayHandler extends Handler {
	private PayActivity activity;
	
	public PayHandler(PayActivity activity) {
		this.activity = activity;
	}
	
	private void onPayResult(String result) {
		// Success text shows only when the result equals Purchase.PAID; null or any other value
		// shows the failure text. The duration 0 is Toast.LENGTH_SHORT.
		Toast.makeText(activity, Purchase.PAID.equals(result) ? "支付成功" : "支付失败", 0).show();
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 10000: {
			String result = (String) msg.obj;
			onPayResult(result);
			activity.dismissLoading();
		}
			break;
		default:
			break;
		}
	}

}
