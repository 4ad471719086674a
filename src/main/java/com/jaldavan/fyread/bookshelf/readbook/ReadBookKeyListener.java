package com.jaldavan.fyread.bookshelf.readbook;

import android.view.KeyEvent;
import android.view.View;

class ReadBookKeyListener implements View.OnKeyListener {
	final ReadBookActivity activity;

	ReadBookKeyListener(ReadBookActivity paramReadBookActivity) {
		this.activity = paramReadBookActivity;
	}

	public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
		boolean bool = false;
		// The key is consumed only when it closes a showing popup; otherwise returning false lets
		// normal handling run.
		if ((paramInt == KeyEvent.KEYCODE_MENU)
				&& (this.activity.popupWindow.isShowing())) {
			this.activity.popupWindow.dismiss();
			bool = true;
		}
		return bool;
	}
}
