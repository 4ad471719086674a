/*
 * Receives the outcome of an SMS order; in this package both methods are called on SmsPayHelper's
 * handler.
 */
package com.jaldavan.fyread.pay.sms;

public interface SmsCallback {    
    public void onSuccess();                
    public void onFailure();              
}
