// Stand-in for the China Mobile MM in-app billing SDK: takes no payment. Every order answers
// FAILED on the calling thread, unless a test sets paid, then PAID.
package mm.purchasesdk;

import android.content.Context;

public class Purchase {
	public static final String PAID = "paid", FAILED = "failed";
	public static boolean paid;
	private static final Purchase instance = new Purchase();

	public static Purchase getInstance() {
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, PurchaseListener listener) {
	}

	public void order(Context context, String paycode, int count, String tradeId, boolean again,
			PurchaseListener listener) {
		listener.onBillingFinish(paid ? PAID : FAILED);
	}
}
