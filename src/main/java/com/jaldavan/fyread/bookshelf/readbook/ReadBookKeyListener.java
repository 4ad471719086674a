package com.jaldavan.fyread.bookshelf.readbook;

import android.view.KeyEvent;
import android.view.View;

class ReadBookKeyListener implements View.OnKeyListener {
	final ReadBookActivity activity;

	ReadBookKeyListener(ReadBookActivity activity) {
		this.activity = activity;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean consumed = false;
		// The key is consumed only when it closes a showing popup; otherwise returning false lets
		// normal handling run.
		if ((keyCode == KeyEvent.KEYCODE_MENU)
				&& (this.activity.popupWindow.isShowing())) {
			this.activity.popupWindow.dismiss();
			consumed = true;
		}
		return consumed;
	}
}
