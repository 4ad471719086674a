/*
 * Turns each battery broadcast into a whole percent in a static field and asks the reading view to
 * redraw.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps ReadBookActivity.batteryLevel at the battery percent that PageFactory.drawBattery prints.
 */
class BatteryReceiver extends BroadcastReceiver {
	final ReadBookActivity activity;

	BatteryReceiver(ReadBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// level is scaled against scale with integer division. For example, level 45 of scale 50
		// gives 4500 / 50 = 90. Missing extras default to 100, which gives 100.
		ReadBookActivity.batteryLevel = intent.getIntExtra("level", 100) * 100 / intent.getIntExtra("scale", 100);
		// The sticky intent may arrive before setContentView has set readPageView.
		if (activity.readPageView != null) {
			// postInvalidate schedules the redraw rather than drawing here.
			activity.readPageView.postInvalidate();
		}
	}
}
