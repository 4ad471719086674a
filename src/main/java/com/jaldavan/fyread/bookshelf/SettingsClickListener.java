/*
 * Opens SystemSettingActivity, started from the owning shelf activity itself.
 */
package com.jaldavan.fyread.bookshelf;

import android.content.Intent;
import android.view.View;

import com.jaldavan.fyread.activitys.SystemSettingActivity;

class SettingsClickListener implements View.OnClickListener {
  SettingsClickListener(BookShelfActivity activity) {
    this.activity=activity;
  }
  final BookShelfActivity activity;

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(activity,
        SystemSettingActivity.class);

    activity.startActivity(intent);
  }
}
