/*
 * Turns the dcLoader payment result flag into PayCallback calls: flag 1 calls onPaySuccess, flags
 * 2 and 3 call onPayFailed, and any other flag calls nothing.
 */
package com.jaldavan.fyread.pay.unipay;

import com.unicom.dcLoader.Utils.UnipayPayResultListener;

public class UnipayResultListener implements UnipayPayResultListener {
	
	PayCallback callback;
	
	/**
	 * With this constructor callback stays null and every result is dropped.
	 */
	public UnipayResultListener() {
		
	}
	
	public UnipayResultListener(PayCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void PayResult(String paycode, int flag, int leftday, String msg) {
		switch (flag) {
		case 1: {
			if(callback != null) {
				callback.onPaySuccess();
			}
		}
		break;

		case 2:
		{
			if(callback != null) {
				callback.onPayFailed();
			}
		}
		break;

		case 3: {
			if(callback != null) {
				callback.onPayFailed();
			}
		}
		break;

		}

	}

}
