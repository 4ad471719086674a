/*
 * Sends one text message off the calling thread. sendTextMessage gets the address and text, uses
 * the default service centre (the null argument) and fires sentIntent once sending completes or
 * fails. No delivery-report intent is passed.
 */
package com.jaldavan.fyread.pay.sms;

import android.app.PendingIntent;
import android.telephony.SmsManager;

class SmsSendThread extends Thread {
	final SmsPayHelper owner;
	private final SmsManager smsManager;
	private final String address;
	private final String text;
	private final PendingIntent sentIntent;
	
	SmsSendThread(SmsPayHelper owner, SmsManager smsManager, String address, String text, PendingIntent sentIntent) {
		this.owner = owner;
		this.smsManager = smsManager;
		this.address = address;
		this.text = text;
		this.sentIntent = sentIntent;
	}
	
	public void run() {
		smsManager.sendTextMessage(address, null, text, sentIntent, null);
	}
}
