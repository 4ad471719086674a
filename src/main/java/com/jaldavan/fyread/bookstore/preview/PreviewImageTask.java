/*
 * AsyncTask started by PreviewAdapter for one page view. doInBackground uses only the first url,
 * and onPostExecute runs on the UI thread, where touching the page's views is allowed.
 */
package com.jaldavan.fyread.bookstore.preview;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.util.CommonUtil;

/**
 * Downloads one image off the UI thread, then shows it in its page and hides the page's progress bar.
 */
class PreviewImageTask extends AsyncTask<String, Void, Bitmap> {

	private final View item;

	PreviewImageTask(View item) {
		this.item = item;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		return CommonUtil.downloadBitmap(urls[0]);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		((ImageView) item.findViewById(R.id.preview_image)).setImageBitmap(bitmap);
		// If the bitmap is null, the image is cleared and the progress bar still hides.
		item.findViewById(R.id.progressBar).setVisibility(View.GONE);
	}
}
