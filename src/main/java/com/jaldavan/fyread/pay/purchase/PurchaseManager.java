/*
 * Holds one process-wide purchase SDK instance, plus the context and listener used for orders, all
 * in static fields. init must run before order. Each init call replaces the context and listener,
 * but only the first call creates and configures the SDK instance. Setup exceptions are only
 * printed.
 */
package com.jaldavan.fyread.pay.purchase;

import android.content.Context;

import com.jaldavan.fyread.pay.PayActivity;

import mm.purchasesdk.Purchase;
import mm.purchasesdk.PurchaseListener;

public class PurchaseManager {

	public static Context context;
	public static Purchase purchase;
	public static PurchaseListener callback;
	
	public static void init(PayActivity activity, PayHandler handler, PurchaseListener cb){
		context = activity;
		callback = cb;
		if(purchase == null){
			// 1. 从Purchase类中静态获取Purchase 实例
			purchase = Purchase.getInstance();
			// 2. 向短代后台申请的APP_ID 和APP_KEY
			try {
				purchase.setAppInfo("YOUR_APP_ID", "YOUR_APP_KEY");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 3. 初始化计费代码
			try {
				purchase.init(activity, callback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void order(String paycode, String orderID){
		try {
			// Orders a quantity of 1 for paycode. If init never ran, purchase is null; the
			// resulting NullPointerException is caught here and only printed.
			purchase.order(context, paycode, 1, orderID, true, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
