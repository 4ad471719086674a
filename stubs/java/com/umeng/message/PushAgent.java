// Stand-in for the Umeng push SDK's agent. The push service is the host: a test or the start
// class hands a message to deliver(). A custom message goes to the message handler; any other
// is posted as a notification whose tap (its PendingIntent, or tap()) reaches the click handler.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.SparseArray;

import com.umeng.message.entity.UMessage;

public class PushAgent {
	private static final String ACTION_CLICK = "com.umeng.message.CLICK";
	private static PushAgent instance;

	private final Context context;
	private final SparseArray<UMessage> posted = new SparseArray<UMessage>();
	private UmengMessageHandler messageHandler = new UmengMessageHandler();
	private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

	private PushAgent(Context context) {
		this.context = context;
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				tap(posted.get(intent.getIntExtra("id", 0)));
			}
		}, new IntentFilter(ACTION_CLICK));
	}

	public static synchronized PushAgent getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app) {
			instance = new PushAgent(app);
		}
		return instance;
	}

	public void setDebugMode(boolean debug) {
	}

	public void onAppStart() {
	}

	/**
	 * Empty here; in the Umeng push SDK, enable registers the device with its push service so that
	 * messages can arrive.
	 */
	public void enable() {
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	/** The host delivers a pushed message; returns the notification id, or 0 for a custom message. */
	public int deliver(UMessage msg) {
		if (!TextUtils.isEmpty(msg.custom)) {
			messageHandler.dealWithCustomMessage(context, msg);
			return 0;
		}
		int id = posted.size() + 1;
		posted.put(id, msg);
		Notification notification = messageHandler.getNotification(context, msg);
		Intent click = new Intent(ACTION_CLICK).setPackage(context.getPackageName()).putExtra("id", id);
		notification.contentIntent = PendingIntent.getBroadcast(context, id, click, PendingIntent.FLAG_UPDATE_CURRENT);
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
		return id;
	}

	/** A tap on a posted message's notification. */
	public void tap(UMessage msg) {
		if (!TextUtils.isEmpty(msg.url)) {
			clickHandler.openUrl(context, msg);
		} else if ("go_activity".equals(msg.after_open)) {
			clickHandler.openActivity(context, msg);
		} else if ("go_custom".equals(msg.after_open)) {
			clickHandler.dealWithCustomAction(context, msg);
		} else {
			clickHandler.launchApp(context, msg);
		}
	}
}
