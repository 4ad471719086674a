/*
 * Posted to the UI handler after an APK download fails. It closes the progress dialog if one was
 * ever created and shows the disconnected-network popup text taken from resources.
 */
package com.jaldavan.fyread.update;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.util.CommonUtil;

class DownloadFailTask implements Runnable {
	final UpdateManager manager;

	DownloadFailTask(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		if (manager.progressDialog != null)
			manager.progressDialog.dismiss();
		CommonUtil.showBottomPopup(manager.activity, manager.activity
				.getResources().getString(R.string.disconnected_network), 0);
	}
}
