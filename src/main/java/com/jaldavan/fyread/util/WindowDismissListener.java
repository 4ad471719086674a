/*
 * Click listener that dismisses the popup it was built with, set on the popup's confirm button.
 */
package com.jaldavan.fyread.util;

import android.view.View;
import android.widget.PopupWindow;

class WindowDismissListener implements View.OnClickListener {
	private final PopupWindow window;

	WindowDismissListener(PopupWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
	}

}
