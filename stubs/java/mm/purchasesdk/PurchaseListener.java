// Stand-in for the China Mobile MM in-app billing SDK's result listener.
package mm.purchasesdk;

public interface PurchaseListener {

	void onBillingFinish(String result);
}
