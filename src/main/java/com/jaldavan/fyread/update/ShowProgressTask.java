/*
 * Shows the shared progress dialog for a download, creating it if needed. Its message is always
 * reset, so a dialog left over from checkUpdate switches to the download text.
 */
package com.jaldavan.fyread.update;

import com.jaldavan.fyread.view.LoadingDialog;

class ShowProgressTask implements Runnable {
	final UpdateManager manager;

	ShowProgressTask(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		if (manager.progressDialog == null) {
			manager.progressDialog = LoadingDialog
					.create(manager.activity);
		}
		manager.progressDialog.setMessage("正在下载...");

		manager.progressDialog.show();
		manager.progressDialog.setCancelable(true);
	}
}
