package com.jaldavan.fyread.bookshelf.readbook;

import android.widget.Toast;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.view.LoadingDialog;

class PropsToastRunnable implements Runnable {
	final PropsResultCallback owner;
	private final String result;
	private final String name;

	PropsToastRunnable(PropsResultCallback paramDownloadResultCallback,
			String paramString1, String paramString2) {
		this.owner = paramDownloadResultCallback;
		this.result = paramString1;
		this.name = paramString2;
	}

	public void run() {
		LoadingDialog.dismissCurrent();
		// Only result "1" gives feedback. Name "1" picks the cache message and anything else picks
		// the download message.
		if ("1".equals(this.result)) {
			String str = this.name.equals("1") ? ReadBookActivity.currentActivity
					.getResources().getString(R.string.read_cache_success)
					: ReadBookActivity.currentActivity.getResources()
							.getString(R.string.read_download_success);
			Toast.makeText(ReadBookActivity.currentActivity, str, Toast.LENGTH_SHORT).show();
		}
	}
}
