/*
 * Click listener for the settings screen. The click is reported through
 * CommonUtil.reportEventDefault before the new screen starts, and the activity's self is used as
 * the Intent's context.
 */
package com.jaldavan.fyread.activitys;

import android.content.Intent;
import android.view.View;

import com.jaldavan.fyread.util.CommonUtil;

/**
 * Opens UmengUnionActivity from the settings screen and reports the event first; taps that
 * CommonUtil.isDoubleClick flags as repeats do nothing.
 */
class RecommendClickListener implements View.OnClickListener {

	RecommendClickListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 防连续点击
		if (!CommonUtil.isDoubleClick()) {
			CommonUtil.reportEventDefault(CommonUtil.settingRecommend);
			activity.startActivity(new Intent(activity.self, UmengUnionActivity.class));
		}
	}

	/**
	 * The settings activity. Its startActivity call and its self field open the recommendation
	 * screen.
	 */
	final SystemSettingActivity activity;
}
