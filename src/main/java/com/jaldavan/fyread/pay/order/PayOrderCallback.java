/*
 * Interface with no methods, so implementing it adds no behaviour.
 */
package com.jaldavan.fyread.pay.order;

public interface PayOrderCallback {
}
