/*
 * SmsOrderThread posts this when building, sending or parsing the order throws. On the handler it
 * calls onFailure on the callback, if present.
 */
package com.jaldavan.fyread.pay.sms;

class SmsErrorTask implements Runnable {
	final SmsOrderThread owner;
	private final SmsCallback callback;

	SmsErrorTask(SmsOrderThread owner, SmsCallback callback) {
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
