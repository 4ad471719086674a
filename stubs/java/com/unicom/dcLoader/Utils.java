// Stand-in for the Unicom Wo payment SDK: takes no payment and calls no server (the address given
// to setBaseInfo and the last pay's order id are only kept). Every pay answers flag 2 (failed) on
// the calling thread, unless a test sets paid, then flag 1.
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	public static boolean paid;
	public static String orderId;
	private static final Utils instance = new Utils();
	String baseUrl;

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int leftday, String msg);
	}

	public enum VacMode {
		single
	}

	public static Utils getInstances() {
		return instance;
	}

	public void init(Context context, String appId, String appKey, String cpId, String smsPassword,
			String smsTime, String smsNumber, UnipayPayResultListener listener) {
	}

	public void exit(Context context) {
	}

	public void setBaseInfo(Context context, boolean arg1, boolean arg2, String url) {
		baseUrl = url;
	}

	public void pay(Context context, String paycode, String vaccode, String productName, String money,
			String orderId, String userId, VacMode mode, UnipayPayResultListener listener) {
		Utils.orderId = orderId;
		listener.PayResult(paycode, paid ? 1 : 2, 0, paid ? "支付成功" : "支付失败");
	}
}
