/*
 * Adds no message handling and binds to the Looper of the thread that constructs SmsPayHelper; the
 * order tasks are posted to it.
 */
package com.jaldavan.fyread.pay.sms;

import android.os.Handler;

class SmsHandler extends Handler {
	final SmsPayHelper owner;
	SmsHandler(SmsPayHelper owner) { this.owner = owner; }
}
