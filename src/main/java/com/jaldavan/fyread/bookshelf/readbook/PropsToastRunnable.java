/*
 * Posted by PropsResultCallback.onSuccess. It dismisses the current loading dialog for every
 * result, then shows its toast on ReadBookActivity.currentActivity rather than on the callback's
 * activity.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.widget.Toast;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.view.LoadingDialog;

class PropsToastRunnable implements Runnable {
	final PropsResultCallback owner;
	private final String result;
	private final String type;

	PropsToastRunnable(PropsResultCallback owner,
			String result, String type) {
		this.owner = owner;
		this.result = result;
		this.type = type;
	}

	public void run() {
		LoadingDialog.dismissCurrent();
		// Only result "1" gives feedback. Type "1" picks the egg message and anything else picks
		// the flower message.
		if ("1".equals(this.result)) {
			// type must be non-null, because equals is called on it. result is compared from the
			// constant side, so a null result simply skips the toast.
			String str = this.type.equals("1") ? ReadBookActivity.currentActivity
					.getResources().getString(R.string.read_cache_success)
					: ReadBookActivity.currentActivity.getResources()
							.getString(R.string.read_download_success);
			Toast.makeText(ReadBookActivity.currentActivity, str, Toast.LENGTH_SHORT).show();
		}
	}
}
