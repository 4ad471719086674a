/*
 * Hides the balance text and sets the activity's balance and sent counts back to "0". Nothing is
 * written to preferences.
 */
package com.jaldavan.fyread.bookshelf;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
  ResetClickListener(BookShelfActivity activity) {
    this.activity = activity;
  }

  final BookShelfActivity activity;

  @Override
  public void onClick(View v) {
    activity.balanceText.setVisibility(View.INVISIBLE);
    activity.balanceFybiCount = "0";
    activity.sendFybiCount = "0";
  }
}
