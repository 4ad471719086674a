package com.jaldavan.fyread.pay.purchase;

import android.os.Handler;
import android.os.Message;

import com.jaldavan.fyread.pay.PayActivity;

public class PayHandler extends Handler {
	private PayActivity activity;
	
	public PayHandler(PayActivity activity) {
		this.activity = activity;
	}
	
	private void onPayResult(String result) {
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Message 10000 carries a String in obj. The loading view is always dismissed afterwards.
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
