/*
 * Finishes the share activity; ShareFailureRunnable posts it with a 100 ms delay.
 */
package com.jaldavan.fyread.share;

class ShareFailureFinishRunnable implements Runnable {
	final ShareFailureRunnable owner;

	ShareFailureFinishRunnable(ShareFailureRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.finish();
	}
}
