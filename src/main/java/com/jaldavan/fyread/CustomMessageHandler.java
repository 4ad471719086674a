package com.jaldavan.fyread;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

class CustomMessageHandler extends UmengMessageHandler {

	final FyreaderApplication app;
	
	CustomMessageHandler(FyreaderApplication app) {
		this.app = app;
	}
	
	@Override
	public void dealWithCustomMessage(final Context context, final UMessage msg) {
		// 切换到主线程处理
		Handler handler = new Handler(app.getMainLooper());
		handler.post(new CustomMessageTask(this, msg, context));
	}
	
	@Override
	public Notification getNotification(Context context, UMessage msg) {
		switch (msg.builder_id) {
		case 1:
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder.setSmallIcon(getSmallIconId(context, msg));
			RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),
					R.layout.notification_view);
			myNotificationView.setTextViewText(R.id.notification_title, msg.title);
			myNotificationView.setTextViewText(R.id.notification_text, msg.text);
			myNotificationView.setImageViewBitmap(R.id.notification_large_icon,
					getLargeIcon(context, msg));
			myNotificationView.setImageViewResource(R.id.notification_small_icon,
					getSmallIconId(context, msg));
			builder.setContent(myNotificationView);
			Notification mNotification = builder.build();
			// 显式设置自定义的 RemoteViews
			mNotification.contentView = myNotificationView;
			return mNotification;
		default:
			// 其他builder_id使用默认通知
			return super.getNotification(context, msg);
		}
	}
}
