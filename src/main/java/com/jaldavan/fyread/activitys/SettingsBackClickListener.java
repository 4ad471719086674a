/*
 * Finishes the settings screen when its back button is tapped, ignoring taps that
 * CommonUtil.isDoubleClick reports as repeated.
 */
package com.jaldavan.fyread.activitys;

import android.view.View;

import com.jaldavan.fyread.util.CommonUtil;

class SettingsBackClickListener implements View.OnClickListener {

	final SystemSettingActivity activity;

	SettingsBackClickListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!CommonUtil.isDoubleClick()) {
			activity.finish();
		}
	}
}
