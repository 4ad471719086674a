/*
 * SMS button handler: if the static shareText is empty it fills it from the edit box, then logs
 * the event and opens the SMS composer with the box text. Unlike the other buttons it has no
 * double-click guard and shows no loading dialog.
 */
package com.jaldavan.fyread.share;

import android.view.View;

import com.jaldavan.fyread.util.CommonUtil;

class SmsShareClickListener implements View.OnClickListener {
	final ShareContentTwitter activity;

	SmsShareClickListener(ShareContentTwitter activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ((ShareContentTwitter.shareText == null) || (ShareContentTwitter.shareText.length() == 0)) {
			ShareContentTwitter.shareText = activity.contentEdit.getText().toString();
		}
		
		CommonUtil.reportEventDefault(CommonUtil.readBookShareSms);

		activity.sendSms(activity.contentEdit.getText().toString());
	}
}
