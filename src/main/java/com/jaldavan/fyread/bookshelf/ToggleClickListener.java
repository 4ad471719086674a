/*
 * On each click, switches the shelf between edit mode and normal mode, then flips
 * activity.editToggled to match. The clicked view is passed on as the action icon, so this
 * listener must be attached to an ImageView.
 */
package com.jaldavan.fyread.bookshelf;

import android.view.View;
import android.widget.ImageView;

class ToggleClickListener implements View.OnClickListener {
  ToggleClickListener(BookShelfActivity activity) {
    this.activity = activity;
  }

  final BookShelfActivity activity;

  /* 书架书籍编辑按钮方法 */
  @Override
  public void onClick(View v) {
    ImageView actionIcon = (ImageView) v;
    if (activity.editToggled) {
      activity.exitEditMode(actionIcon);
      activity.editToggled = false;
    } else {
      activity.enterEditMode(actionIcon);
      activity.editToggled = true;
    }
  }
}
