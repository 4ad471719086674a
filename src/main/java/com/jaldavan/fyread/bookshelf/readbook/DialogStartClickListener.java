/*
 * Dialog button listener that dismisses its dialog, then starts the given intent from the static
 * current reader activity and finishes it.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.content.Intent;
import android.view.View;

import com.jaldavan.fyread.view.ActionDialog;

/**
 * 对话框按钮点击监听器：关闭对话框并跳转到指定页面
 */
class DialogStartClickListener implements View.OnClickListener {
	final ReadBookActivity activity;
	private final ActionDialog dialog;
	private final Intent intent;

	DialogStartClickListener(ReadBookActivity activity,
			ActionDialog dialog, Intent intent) {
		this.activity = activity;
		this.dialog = dialog;
		this.intent = intent;
	}

	public void onClick(View v) {
		// Any exception, including one from a null static current activity, is swallowed, leaving
		// the screen as it was.
		try {
			this.dialog.dismiss();
			ReadBookActivity.currentActivity.startActivity(this.intent);
			ReadBookActivity.currentActivity.finish();
		} catch (Exception e) {
		}
	}
}
