/*
 * Posted after a version check fails. It closes the progress dialog only for a non-silent check,
 * because silent checks never open one. The network-error toast is shown in both cases, even for a
 * silent check.
 */
package com.jaldavan.fyread.update;

class NetworkErrorTask implements Runnable {
	final VersionCheckCallback callback;
	private final boolean silent;

	NetworkErrorTask(final VersionCheckCallback callback, final boolean silent) {
		this.callback = callback;
		this.silent = silent;
	}

	@Override
	public void run() {
		if (!silent && callback.manager.progressDialog != null)
			callback.manager.progressDialog.dismiss();
		callback.manager.showToast("您的网络好像有些异常哦，请重试");
	}
}
