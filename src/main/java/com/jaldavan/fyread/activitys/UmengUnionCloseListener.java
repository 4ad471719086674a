/*
 * Click listener that closes the UmengUnionActivity it was built with, whatever view was clicked.
 */
package com.jaldavan.fyread.activitys;

import android.view.View;

class UmengUnionCloseListener implements View.OnClickListener {

	UmengUnionCloseListener(UmengUnionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

	final UmengUnionActivity activity;
}
