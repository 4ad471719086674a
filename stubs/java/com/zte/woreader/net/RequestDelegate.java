// Stand-in for the ZTE Wo-reader SDK's request callback interface.
package com.zte.woreader.net;

public interface RequestDelegate {

	void requestFailed(String requestUrl);

	void requestFinished(Object response);
}
