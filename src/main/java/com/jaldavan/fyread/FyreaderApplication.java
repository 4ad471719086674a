package com.jaldavan.fyread;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.jaldavan.fyread.util.CrashHandler;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;

public class FyreaderApplication extends Application {
	public static FyreaderApplication instance;
	SharedPreferences preferences = null;
	
	public void startPolling(String url) {
		new Thread(new PollingTask(this, url)).start();
	}

	 @Override
	  public void onCreate() {
	    super.onCreate();
	    preferences = this.getSharedPreferences("fyread_preferences", Context.MODE_PRIVATE);
	    instance = this;
	    CrashHandler.getInstance().install(this);
	    
	    PushAgent mPushAgent = PushAgent.getInstance(this);
	    mPushAgent.setDebugMode(false);
	   
	    UmengMessageHandler messageHandler = new CustomMessageHandler(this);
	    mPushAgent.setMessageHandler(messageHandler);

	    UmengNotificationClickHandler clickHandler = new AppNotificationClickHandler(this);
	    mPushAgent.setNotificationClickHandler(clickHandler);
	 }

}
