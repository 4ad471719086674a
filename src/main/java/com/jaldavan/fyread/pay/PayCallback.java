/*
 * Result contract used by RechargeListLoader; onSuccess receives the list of item maps.
 */
package com.jaldavan.fyread.pay;

public abstract interface PayCallback {

	public abstract void onFailed();

	public abstract void onSuccess(Object result);
}
