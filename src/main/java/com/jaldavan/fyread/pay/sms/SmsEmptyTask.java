/*
 * SmsOrderThread posts this when the order response is null. On the handler it calls onFailure on
 * the callback if one exists.
 */
package com.jaldavan.fyread.pay.sms;

class SmsEmptyTask implements Runnable {
	final SmsOrderThread owner;
	private final SmsCallback callback;

	SmsEmptyTask(SmsOrderThread owner, SmsCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (callback != null) {
			callback.onFailure();
		}
	}
}
