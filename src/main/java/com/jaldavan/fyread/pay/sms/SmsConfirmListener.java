/*
 * Positive-button listener for the SMS confirmation dialog. It holds the address and text chosen
 * before the dialog appeared and, on click, passes them with requestType to SmsPayHelper.sendSms.
 * The which argument is ignored, so any button it is attached to sends.
 */
package com.jaldavan.fyread.pay.sms;

import android.content.DialogInterface;

class SmsConfirmListener implements DialogInterface.OnClickListener {
	
	final SmsPayHelper owner;
	private final int requestType;
	private final String address;
	private final String text;
	
	SmsConfirmListener(SmsPayHelper owner, int requestType, String address, String text) {
		this.owner = owner;
		this.requestType = requestType;
		this.address = address;
		this.text = text;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.sendSms(requestType, address, text);
	}
}
