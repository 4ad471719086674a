/*
 * Finishes the share activity; ShareSuccessRunnable posts it with a 100 ms delay.
 */
package com.jaldavan.fyread.share;

class ShareSuccessFinishRunnable implements Runnable {
	final ShareSuccessRunnable owner;

	ShareSuccessFinishRunnable(ShareSuccessRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.finish();
	}
}
