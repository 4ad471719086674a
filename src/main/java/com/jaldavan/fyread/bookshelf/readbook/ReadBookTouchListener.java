/*
 * Touch handler for the reading page. A press in the centre zone toggles the top and bottom bars
 * and stops there; any other event first hides the bars if they show, then is handed to
 * readPageView and its result returned.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.view.MotionEvent;
import android.view.View;

class ReadBookTouchListener implements View.OnTouchListener {
    final ReadBookActivity activity;
    
	ReadBookTouchListener(ReadBookActivity activity) {
		this.activity = activity;
	}
	
	public boolean onTouch(View v, MotionEvent event) {
        boolean ret = false;
        int action = event.getAction();
        // A down inside a square of ±centerZoneHalfWidth around the screen centre toggles
        // the bars (hideChromeMode when topBar is visible, 1 when gone). It then returns false without passing
        // the event to readPageView.
        if (action == MotionEvent.ACTION_DOWN) {
            // Stored on the activity so the centre test below reads the same press position.
            activity.touchDownX= event.getX();
            activity.touchDownY= event.getY();
            // 点击屏幕中央区域时切换菜单栏的显示
            if ((activity.touchDownX>=(activity.screenWidth>>1)-activity.readPageView.centerZoneHalfWidth) && (activity.touchDownX <= (activity.screenWidth>>1) + activity.readPageView.centerZoneHalfWidth) && (activity.touchDownY >= (activity.screenHeight>>1) - activity.readPageView.centerZoneHalfWidth) && (activity.touchDownY <= (activity.screenHeight>>1) + activity.readPageView.centerZoneHalfWidth) && (activity.touchDownX == event.getX())) {
                // A top bar that is INVISIBLE matches neither branch, so nothing toggles but the
                // event is still not forwarded.
                if (activity.topBar.getVisibility()==View.VISIBLE) {
                	activity.setChromeVisible(activity.hideChromeMode);
                }
                else if (activity.topBar.getVisibility()==View.GONE) {
                	activity.setChromeVisible(1);
                }
                return false;
            }
        }
        // Covers presses outside the centre and every move or up event, so the bars close as soon
        // as a drag starts.
        if (activity.topBar.getVisibility()==View.VISIBLE) {
        	activity.setChromeVisible(activity.hideChromeMode);
        }
        ret = activity.readPageView.handleTouch(event);
        return ret;
    }
}
