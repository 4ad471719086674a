/*
 * Confirm-button handler for the exit dialog: it dismisses the dialog and then finishes the
 * activity.
 */
package com.jaldavan.fyread.activitys;

import android.content.Context;
import android.view.View;

import com.jaldavan.fyread.view.ExitDialog;

class DialogClickListener implements View.OnClickListener {

	private final Context context;
	private final ExitDialog dialog;

	DialogClickListener(ExitDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// The context is then cast to FyreadStartActivity, so any other context type throws
		// ClassCastException.
		dialog.dismiss();
		((FyreadStartActivity) context).finish();
	}
}
