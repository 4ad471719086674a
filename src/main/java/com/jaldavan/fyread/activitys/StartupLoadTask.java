/*
 * Performs startup work off the UI thread: account setup when online, picture directory, default
 * settings, a first-run bookshelf sync, the banner thread and a 500 ms pause. Any exception skips
 * the remaining steps, but 0 is still returned, so onPostExecute always opens the bookshelf.
 */
package com.jaldavan.fyread.activitys;

import android.os.AsyncTask;

import com.jaldavan.fyread.bookshelf.BookshelfSync;
import com.jaldavan.fyread.update.AccountManager;
import com.jaldavan.fyread.util.CommonUtil;

class StartupLoadTask extends AsyncTask<Void, Integer, Long> {
	final FyreadStartActivity activity;

	StartupLoadTask(FyreadStartActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Long doInBackground(Void... params) {
		try {
			if (CommonUtil.isNetworkConnected(activity.self)) {
				new AccountManager(activity,activity.prefs);
			}
			CommonUtil.ensurePicDirAndLogFile();
			activity.saveDefaultSettings();
			boolean isLoad = activity.prefs.getBoolean("LOADBOOK", false);
			if (!isLoad) {
				// The flag is committed before syncing, so a first sync that throws is not retried
				// on a later launch.
				activity.prefs.edit().putBoolean("LOADBOOK", true).commit();
				new BookshelfSync(activity.self, activity.type)
						.syncBookshelf();
			}
			activity.startBookOperationThread();
			Thread.sleep(500);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0L;
	}

	@Override
	protected void onPostExecute(Long result) {
		activity.openBookShelf();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}
}
