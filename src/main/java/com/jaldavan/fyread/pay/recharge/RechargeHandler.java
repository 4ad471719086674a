/*
 * Adds no message handling, so RechargeHelper only posts Runnables to it; it binds to the Looper
 * of the thread that constructs the helper.
 */
package com.jaldavan.fyread.pay.recharge;

import android.os.Handler;

class RechargeHandler extends Handler {
	final RechargeHelper owner;
	RechargeHandler(RechargeHelper owner) { this.owner = owner; }
}
