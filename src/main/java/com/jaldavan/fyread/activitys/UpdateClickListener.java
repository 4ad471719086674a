/*
 * Handles taps on the update-check row. The event is reported on every tap; unless isDoubleClick
 * flags the tap, a new UpdateManager gets an UpdateCheckCallback bound to that same instance and
 * then starts checkUpdate(false).
 */
package com.jaldavan.fyread.activitys;

import android.view.View;

import com.jaldavan.fyread.update.UpdateManager;
import com.jaldavan.fyread.util.CommonUtil;

class UpdateClickListener implements View.OnClickListener {

	final SystemSettingActivity activity;

	UpdateClickListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		CommonUtil.reportEventDefault(CommonUtil.settingUpdate);
		if (!CommonUtil.isDoubleClick()) {
			final UpdateManager updateChecker = new UpdateManager(activity.self);
			// 检查完成后刷新更新提示
			updateChecker.setListener(new UpdateCheckCallback(this, updateChecker));
			updateChecker.checkUpdate(false);
		}
	}
}
