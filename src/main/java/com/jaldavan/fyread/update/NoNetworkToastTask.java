/*
 * Posted by downloadApk when no connection exists before the download starts. It shows the
 * disconnected-network popup, and unlike DownloadFailTask it leaves any progress dialog alone.
 */
package com.jaldavan.fyread.update;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.util.CommonUtil;

class NoNetworkToastTask implements Runnable {
	final UpdateManager manager;

	NoNetworkToastTask(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		CommonUtil.showBottomPopup(manager.activity, manager.activity
				.getResources().getString(R.string.disconnected_network), 0);
	}
}
