/*
 * Settings screen. initViews fills in the version texts and, unless CommonUtil.enabled is set,
 * shows or hides the update badge from UpdateManager.hasNewVersion(). The back, feedback,
 * update-check and recommendation listeners each receive this activity and use its self and
 * updateBadge fields.
 */
package com.jaldavan.fyread.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.update.UpdateManager;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.util.DebugLog;
import com.umeng.analytics.MobclickAgent;

public class SystemSettingActivity extends Activity {

	private TextView versionText;
	private ImageView backButton;
	private RelativeLayout feedbackLayout;
	private RelativeLayout checkUpdateLayout;
	private RelativeLayout recommendLayout;
	/**
	 * Package-visible so UpdateCheckCallback can change the badge after a manual check.
	 */
	ImageView updateBadge;
	/**
	 * Reassigned to the same object in onCreate; the listeners use it as their Context.
	 */
	Activity self = this;
	private void initViews() {
		versionText = (TextView) findViewById(R.id.setting_version);
		// versionText shows a fixed string resource, while versionName below shows the installed
		// version name from CommonUtil.
		versionText.setText(getResources().getString(R.string.app_version));
		backButton = (ImageView) findViewById(R.id.setting_btn);
		feedbackLayout = (RelativeLayout) findViewById(R.id.feed_back_layout);
		checkUpdateLayout = (RelativeLayout) findViewById(R.id.feed_back_layout_second);
		recommendLayout = (RelativeLayout) findViewById(R.id.update_layout);
		updateBadge = (ImageView)findViewById(R.id.update_notifiction);
		TextView versionName = (TextView) findViewById(R.id.version_name);
		versionName.setText(CommonUtil.getAppVersionName(self));
		// When enabled, the update-check row and the recommendation row are hidden. Their click
		// listeners are still attached, and the badge keeps its layout default.
		if (CommonUtil.enabled ){
			checkUpdateLayout.setVisibility(View.GONE);
			recommendLayout.setVisibility(View.GONE);
		} else {
			UpdateManager updateChecker = new UpdateManager(self);
			// A true result hides the badge and false shows it. UpdateCheckCallback uses the same
			// mapping, so change both together.
			if(updateChecker.hasNewVersion()){
				DebugLog.error("----", "是最新版本");
				updateBadge.setVisibility(View.GONE);
			} else {
				DebugLog.error("----", "bu是最新版本");
				updateBadge.setVisibility(View.VISIBLE);
			}
		}
		
		backButton.setOnClickListener(new SettingsBackClickListener(this));
		feedbackLayout.setOnClickListener(new FeedbackClickListener(this));
		checkUpdateLayout.setOnClickListener(new UpdateClickListener(this));
		recommendLayout.setOnClickListener(new RecommendClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(self);
		CommonUtil.reportEventDefault(CommonUtil.setting);
		setContentView(R.layout.system_setting_activity);
		getWindow().setWindowAnimations(0);
		self = this;
		// Must follow setContentView: before it, findViewById returns null and the first setText
		// would throw.
		initViews();
	}

	@Override
	protected void onResume() {		
		super.onResume();
	}

}
