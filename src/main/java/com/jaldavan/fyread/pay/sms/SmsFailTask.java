/*
 * SmsOrderResultTask posts this when responses or its info field is missing. The callback has
 * already received onSuccess by then.
 */
package com.jaldavan.fyread.pay.sms;

class SmsFailTask implements Runnable {
	final SmsOrderResultTask owner;
	private final SmsCallback callback;

	SmsFailTask(SmsOrderResultTask owner, SmsCallback callback) {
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
