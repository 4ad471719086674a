// Stand-in for the Umeng push SDK's notification click handler: PushAgent calls one of these
// when a notification is tapped; the app overrides them all.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

	public void openUrl(Context context, UMessage msg) {
	}

	public void openActivity(Context context, UMessage msg) {
	}

	public void dealWithCustomAction(Context context, UMessage msg) {
	}

	public void launchApp(Context context, UMessage msg) {
	}
}
