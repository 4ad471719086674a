/*
 * Applies a parsed version reply on the UI thread. Status "0" shows the server's info text, status
 * "1" stores version, notes and download URL on the manager and opens the update dialog, and any
 * other status shows the already-latest toast. A null map shows the network-error toast. Every
 * non-null branch writes isNewVersion and calls the listener; the null branch does neither, so
 * isNewVersion keeps the true value set by checkUpdate.
 */
package com.jaldavan.fyread.update;

import com.jaldavan.fyread.util.CommonUtil;

class VersionResultTask implements Runnable {
	final VersionCheckCallback callback;
	private final boolean silent;

	VersionResultTask(VersionCheckCallback callback, boolean silent) {
		this.callback = callback;
		this.silent = silent;
	}

	@Override
	public void run() {
		if (callback.manager.responseMap != null) {

			// Silent replies without status "1" were already finished in VersionCheckCallback. So
			// the "0" and other-status branches run only for non-silent checks, while a silent
			// check reaches only the "1" branch or the null case.
			if ("0".equals(callback.manager.responseMap.get("status"))) {
				if (!silent && callback.manager.progressDialog != null)
					callback.manager.progressDialog.dismiss();
				if (callback.manager.popupWindow != null)
					callback.manager.popupWindow.dismiss();
				// A status "0" reply must carry info; a missing key makes toString throw on the UI
				// thread.
				callback.manager.showToast(callback.manager.responseMap.get("info")
						.toString());

				callback.manager.preferences
						.edit()
						.putBoolean("isNewVersion", true).commit();

				if (callback.manager.listener != null) {
					callback.manager.listener.onComplete();
				}

			} else if(!"1".equals(callback.manager.responseMap.get("status"))){
					if (!silent && callback.manager.progressDialog != null)
						callback.manager.progressDialog.dismiss();
					if (callback.manager.popupWindow != null)
						callback.manager.popupWindow.dismiss();
					callback.manager.showToast("已经是最新版本哦");
					callback.manager.preferences.edit()
							.putBoolean("isNewVersion", true).commit();

					if (callback.manager.listener != null) {
						callback.manager.listener.onComplete();
					}

			}else{
				// Only this branch sets isNewVersion false and stores the current day number under
				// "today", through two separate commits.
				callback.manager.preferences
						.edit()
						.putBoolean("isNewVersion", false).commit();
				callback.manager.preferences
						.edit()
						.putInt("today",
								CommonUtil.getCurrentDay()).commit();

				if (!silent && callback.manager.progressDialog != null)
					callback.manager.progressDialog.dismiss();


				// version, note and url must all be present, because a missing key makes toString
				// throw before the dialog opens.
				callback.manager.latestVersion = callback.manager.responseMap.get("version")
						.toString();
				callback.manager.releaseNotes = callback.manager.responseMap.get("note").toString();
				// The url value is appended directly to the fixed host, so it must carry its own
				// leading slash. For example, "/a.apk" gives host + "/a.apk".
				callback.manager.downloadUrl = "http://download.reader.example"
						+ callback.manager.responseMap.get("url").toString();
				callback.manager.showUpdateDialog(callback.manager.releaseNotes,
						callback.manager.latestVersion);

				if (callback.manager.listener != null) {
					callback.manager.listener.onComplete();
				}
			}
		} else {
			// With no parsed reply, only the dialog is closed and the error toast shown; the
			// listener is not called.
			if (!silent && callback.manager.progressDialog != null)
				callback.manager.progressDialog.dismiss();
			callback.manager.showToast("您的网络好像有些异常哦，请重试");
		}

	}
}
