/*
 * Click handler that closes the update dialog and starts a DownloadThread. This keeps
 * startDownload and its blocking HTTP transfer off the UI thread.
 */
package com.jaldavan.fyread.update;

import android.view.View;

import com.jaldavan.fyread.view.TwoButtonDialog;

class DownloadConfirmListener implements View.OnClickListener {
	final UpdateManager manager;
	private final TwoButtonDialog dialog;

	DownloadConfirmListener(UpdateManager manager, TwoButtonDialog dialog) {
		this.manager = manager;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		new DownloadThread(this).start();
	}

}
