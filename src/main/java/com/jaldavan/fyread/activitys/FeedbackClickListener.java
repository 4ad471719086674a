/*
 * Opens the Umeng feedback screen from settings. The click is reported before the isDoubleClick
 * check, so it is counted even when the screen is not opened.
 */
package com.jaldavan.fyread.activitys;

import android.view.View;

import com.jaldavan.fyread.util.CommonUtil;
import com.umeng.fb.UMFeedbackService;

class FeedbackClickListener implements View.OnClickListener {

	final SystemSettingActivity activity;

	FeedbackClickListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		CommonUtil.reportEventDefault(CommonUtil.settingFeedback);
		if (!CommonUtil.isDoubleClick()) {
			UMFeedbackService.openUmengFeedbackSDK(activity.self);
		}
	}
}
