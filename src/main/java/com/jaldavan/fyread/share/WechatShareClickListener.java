/*
 * Wechat button handler: it ignores rapid repeat taps, marks the activity as shared, logs the
 * event, shows a loading dialog, and passes the edit-box text to Share.shareWechat.
 */
package com.jaldavan.fyread.share;

import android.view.View;

import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.view.LoadingDialog;

class WechatShareClickListener implements View.OnClickListener {
	final ShareContentTwitter activity;

	WechatShareClickListener(ShareContentTwitter activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (CommonUtil.isDoubleClick()) {
			return;
		}
		
		// Set before sharing so the success or failure task skips its toast; whichever result task
		// runs resets it.
		activity.shared = true;

		CommonUtil.reportEventDefault(CommonUtil.readBookShareWeixin);

		LoadingDialog.create(activity.activity).setCancelableOnBack(true).setMessage("加载中,请稍候...").display();
		try {
			activity.share.shareWechat(activity.contentEdit.getText().toString());
		} catch (Exception e) {
			// 输出产生的异常信息
			e.printStackTrace();
			e.getMessage();
		}
	}
}
