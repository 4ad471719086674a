// Stand-in for the Umeng feedback SDK: opens the stand-in feedback screen; reply notifications
// are not offered (nothing ever replies).
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

public class UMFeedbackService {

	public static void openUmengFeedbackSDK(Context context) {
		context.startActivity(new Intent(context, ConversationActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static void enableNewReplyNotification(Context context, NotificationType type) {
	}
}
