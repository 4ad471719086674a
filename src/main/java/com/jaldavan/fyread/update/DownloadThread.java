/*
 * Background thread whose only job is to call startDownload on the manager it reaches through the
 * confirm listener.
 */
package com.jaldavan.fyread.update;

class DownloadThread extends Thread {
	final DownloadConfirmListener confirmListener;

	DownloadThread(final DownloadConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	@Override
	public void run() {
		confirmListener.manager.startDownload();
	}

}
