package com.jaldavan.fyread.pay.recharge;

/**
 * Receives the outcome of a recharge request; in this package both methods are called from tasks
 * posted to RechargeHelper's handler.
 */
public interface RechargeCallback {    
    public void onSuccess();                
    public void onFailure();              
}
