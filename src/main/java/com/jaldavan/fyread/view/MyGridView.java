/*
 * Grid that paints a shelf-row bitmap behind each row of items, ignores move gestures and measures
 * to the full height of its content.
 */
package com.jaldavan.fyread.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import com.jaldavan.fyread.R;

public class MyGridView
  extends GridView
{
  private Bitmap background;
  
  public MyGridView(Context context)
  {
    super(context);
    this.background = BitmapFactory.decodeResource(getResources(), R.drawable.bookshelf_row_bg);
  }
  
  public MyGridView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // Every constructor loads the background bitmap that dispatchDraw draws.
    this.background = BitmapFactory.decodeResource(getResources(), R.drawable.bookshelf_row_bg);
  }
  
  public MyGridView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.background = BitmapFactory.decodeResource(getResources(), R.drawable.bookshelf_row_bg);
  }
  
  // Draws the background bitmap once per row of three items before the children.
  protected void dispatchDraw(Canvas canvas)
  {
    int rowHeight;
    // Row height comes from the first child, so every row is taken to be as tall as that one; with
    // no children the row count is also zero and nothing is drawn.
    if (getChildAt(0) != null) {
      rowHeight = getChildAt(0).getHeight();
    } else {
      rowHeight = 0;
    }
    int width = getWidth();
    // Three columns per row, so 7 children give ceil(7 / 3.0) = 3 rows and the bitmap is stretched
    // into three bands stacked from the top.
    int correctSize = (int)Math.ceil(getChildCount() / 3.0D);
    Rect sourceRect = new Rect(0, 0, this.background.getWidth(), this.background.getHeight());
    int top = 0;
    for (int row = 0; row < correctSize; row++)
    {
      Rect targetRect = new Rect(0, top, width, top + rowHeight);
      canvas.drawBitmap(this.background, sourceRect, targetRect, null);
      top += rowHeight;
    }
    super.dispatchDraw(canvas);
  }
  
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    // Move events are consumed here and never reach the grid, so it cannot be dragged, while downs
    // and ups still pass through for taps.
    if (event.getAction() == MotionEvent.ACTION_MOVE) {
      return true;
    }
    return super.dispatchTouchEvent(event);
  }
  
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // An AT_MOST spec with a huge height lets the grid measure every row instead of fitting the
    // parent's height, so it has nothing to scroll internally.
    super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST));
  }
}
