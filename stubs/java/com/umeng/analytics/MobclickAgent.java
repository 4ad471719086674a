// Stand-in for the Umeng analytics SDK: sends nothing; keeps the events it is given in memory
// so a test can see that an event arrived.
package com.umeng.analytics;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {
	public static final List<String> events = new CopyOnWriteArrayList<String>();

	public static void onError(Context context) {
	}

	public static void onPause(Context context) {
	}

	/**
	 * Empty here, unlike Umeng, where onResume and onPause time sessions.
	 */
	public static void onResume(Context context) {
	}

	public static void onEvent(Context context, String event) {
		events.add(event);
	}
}
