/*
 * Callback pair that receives the finished HttpRequest, either as a success or as a failure.
 */
package com.jaldavan.fyread.net;

public interface HttpCallback {
	void onSuccess(HttpRequest httpReq);

	void onFailure(HttpRequest httpReq);
}
