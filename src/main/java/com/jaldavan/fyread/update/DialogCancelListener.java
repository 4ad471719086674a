/*
 * Click handler that closes the update dialog and also closes UpdateManager's popupWindow when it
 * exists and is showing. It never starts a download.
 */
package com.jaldavan.fyread.update;

import android.view.View;

import com.jaldavan.fyread.view.TwoButtonDialog;

class DialogCancelListener implements View.OnClickListener {
	final UpdateManager manager;
	private final TwoButtonDialog dialog;

	DialogCancelListener(UpdateManager manager, TwoButtonDialog dialog) {
		this.manager = manager;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (manager.popupWindow != null && manager.popupWindow.isShowing()) {
			manager.popupWindow.dismiss();
		}
	}

}
