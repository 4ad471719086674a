/*
 * Acts only when the send animation ends. It refreshes the balance text and hides the send tip. It
 * then clears the sent count in the activity and in the saved "str_sendFybi" preference. The start
 * and repeat callbacks do nothing.
 */
package com.jaldavan.fyread.bookshelf;

import android.view.View;
import android.view.animation.Animation;

class SendAnimationListener implements Animation.AnimationListener {
  SendAnimationListener(BookShelfActivity activity) {
    this.activity = activity;
  }

  final BookShelfActivity activity;

  @Override
  public void onAnimationEnd(Animation animation) {
    // Runs before sendFybiCount is cleared, so the refresh still sees the sent amount.
    activity.updateBalanceText();
    activity.sendTipText.setVisibility(View.INVISIBLE);
    activity.sendFybiCount = "";
    activity.prefs.edit().putString("str_sendFybi", "").commit();
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }

  @Override
  public void onAnimationStart(Animation animation) {

  }
}
