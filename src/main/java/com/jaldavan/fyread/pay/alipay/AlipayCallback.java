/*
 * Listener with one method for each payment outcome: failed, finished and success.
 */
package com.jaldavan.fyread.pay.alipay;

public interface AlipayCallback {

	void onFailed();

	void onFinished();

	void onSuccess();
}
