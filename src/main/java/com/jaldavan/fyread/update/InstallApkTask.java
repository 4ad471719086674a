/*
 * Runs on the UI thread once downloadFile has written the APK. When a URL is present, it fires an
 * ACTION_VIEW intent for the file with the package-archive MIME type, then closes the progress
 * dialog. startActivity returns immediately, so in game mode the coin request is sent as soon as
 * the installer screen is launched, not after installation finishes.
 */
package com.jaldavan.fyread.update;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import com.jaldavan.fyread.util.DebugLog;

class InstallApkTask implements Runnable {
	final UpdateManager manager;
	private final String downloadUrl;
	private final File apkFile;

	InstallApkTask(UpdateManager manager, String downloadUrl, File apkFile) {
		this.manager = manager;
		this.downloadUrl = downloadUrl;
		this.apkFile = apkFile;
	}

	@Override
	public void run() {

		if (downloadUrl != null) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.fromFile(apkFile),
					"application/vnd.android.package-archive");
			manager.activity.startActivity(i);
			if (manager.progressDialog != null) {
				manager.progressDialog.dismiss();
			}
			// mode becomes "game" only through the two-argument UpdateManager constructor.
			if (manager.mode.equalsIgnoreCase("game") ) {
			DebugLog.alert(manager.activity, "下载游戏");
				manager.requestGameCoin();
			}

		} else {

			if (manager.progressDialog != null) {
				manager.progressDialog.dismiss();
			}
		}
	}
}
