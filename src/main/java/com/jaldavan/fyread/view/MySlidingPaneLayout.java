/*
 * Sliding pane that uses the finger's travel since the last down to decide whether to take a
 * gesture: horizontal swipes are intercepted, clearly vertical ones are left to the children.
 */
package com.jaldavan.fyread.view;

import android.content.Context;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MySlidingPaneLayout
  extends SlidingPaneLayout
{
  private int downX;
  private int downY;
  
  public MySlidingPaneLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    switch (event.getAction())
    {
    default: 
      break;
    case MotionEvent.ACTION_MOVE: 
      int dy = Math.abs((int)event.getY() - this.downY);
      int dx = Math.abs((int)event.getX() - this.downX);
      // For example, a move of dx 20, dy 3 is taken as a pane swipe; dx 5, dy 10 returns false so
      // a child can scroll; dx 5, dy 3 falls through to the default logic.
      if ((dx > 16) && (dy < 16)) {
        return true;
      }
      if (dy >= 6) {
        return false;
      }
      break;
    case MotionEvent.ACTION_DOWN: 
      this.downY = ((int)event.getY());
      this.downX = ((int)event.getX());
      break;
    }
    return super.onInterceptTouchEvent(event);
  }
  
  public boolean onTouchEvent(MotionEvent event)
  {
    System.out.println("---<<-----onTouchEvent--->>---");
    return super.onTouchEvent(event);
  }
}
