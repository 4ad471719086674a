/*
 * Downloads the loading-screen image from url, saves it to the cache as loadding.jpg, and only
 * then records version under user_ld_version_last in the given preferences.
 */
package com.jaldavan.fyread.util;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class LoadingImageTask implements Runnable {
	private final String url;
	private final SharedPreferences preferences;
	private final String version;

	LoadingImageTask(String url, SharedPreferences preferences, String version) {
		this.url = url;
		this.preferences = preferences;
		this.version = version;
	}

	@Override
	public void run() {
		URL imageUrl;
		try {
			imageUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) imageUrl
					.openConnection();
			conn.setDoInput(true);
			// Connect is capped at 5 s and read at 10 s, so the background thread cannot hang.
			conn.setConnectTimeout(5000);
			// The version is written only when no exception was thrown. An unreadable stream
			// decodes to null, compress then throws, and the next checkLoadingImageUpdate call
			// retries the download.
			conn.setReadTimeout(10000);
			InputStream is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			// Same file name that loadCachedBitmap finds when called with "loadding".
			CommonUtil.saveBitmapToCache(bitmap, "loadding.jpg");
			// commit writes synchronously, which does not hold up the UI here because this runs on
			// a background thread.
			preferences.edit().putString("user_ld_version_last",
					version).commit();

		} catch (IOException e) {
			// On a network or decode failure the exception is only printed, and the stored version
			// stays as it was.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
