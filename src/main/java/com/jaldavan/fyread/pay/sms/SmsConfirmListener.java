package com.jaldavan.fyread.pay.sms;

import android.content.DialogInterface;

class SmsConfirmListener implements DialogInterface.OnClickListener {
	
	final SmsPayHelper owner;
	private final int requestType;
	private final String userId;
	private final String payMode;
	
	/**
	 * The fields named userId and payMode receive the SMS address and text from showConfirmDialog.
	 * onClick passes them on in that order.
	 */
	SmsConfirmListener(SmsPayHelper owner, int requestType, String userId, String payMode) {
		this.owner = owner;
		this.requestType = requestType;
		this.userId = userId;
		this.payMode = payMode;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.sendSms(requestType, userId, payMode);
	}
}
