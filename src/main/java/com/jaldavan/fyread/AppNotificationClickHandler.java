package com.jaldavan.fyread;

import android.content.Context;
import android.content.Intent;

import com.jaldavan.fyread.activitys.OpenWebViewActivity;
import com.jaldavan.fyread.bookshelf.BookShelfActivity;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

class AppNotificationClickHandler extends UmengNotificationClickHandler {
	
	final FyreaderApplication app;
	
	AppNotificationClickHandler(FyreaderApplication app) {
		this.app = app;
	}
	
	@Override
	public void openUrl(Context context, UMessage msg) {
		Intent intent = new Intent(app, OpenWebViewActivity.class);
		intent.putExtra("url", msg.url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		app.startActivity(intent);
	}

	@Override
	public void openActivity(Context context, UMessage msg) {
		Intent intent = new Intent(app, BookShelfActivity.class);
		intent.putExtra("from", "readbook");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		app.startActivity(intent);
	}

	@Override
	public void dealWithCustomAction(Context context, UMessage msg) {
		Intent intent = new Intent(app, BookShelfActivity.class);
		intent.putExtra("from", "readbook");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		app.startActivity(intent);
	}

	@Override
	public void launchApp(Context context, UMessage msg) {
		Intent intent = new Intent(app, BookShelfActivity.class);
		intent.putExtra("from", "readbook");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		app.startActivity(intent);
	}
}
