/*
 * Spinner dialog managed through one static instance. create or recreate builds it with the
 * progress style and layout, display shows it, and dismissCurrent closes it and clears the
 * reference. The instance methods act on that static instance rather than on this, and return it
 * so calls can be chained. Each window focus change restarts the spinner rotation.
 */
package com.jaldavan.fyread.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import com.jaldavan.fyread.R;

public class LoadingDialog
  extends Dialog
{
  /**
   * Holds the most recently created dialog; create overwrites it without dismissing the previous
   * one, which recreate does first.
   */
  private static LoadingDialog instance = null;
  private Context context = null;
  
  public LoadingDialog(Context context, int theme)
  {
    super(context, theme);
  }
  
  public static LoadingDialog create(Context context)
  {
    instance = new LoadingDialog(context, R.style.progress_dialog_style);
    instance.setContentView(R.layout.customprogressdialog);
    // Centres the dialog in its window.
    instance.getWindow().getAttributes().gravity = Gravity.CENTER;
    instance.setCancelable(true);
    return instance;
  }
  
  public static void dismissCurrent()
  {
    if (instance != null) {
      instance.dismiss();
    }
    instance = null;
  }
  
  public static LoadingDialog recreate(Context context)
  {
    if (instance != null) {
      dismissCurrent();
    }
    create(context);
    return instance;
  }
  
  public void dismiss()
  {
    super.dismiss();
  }
  
  /**
   * Shows the static instance, which may be a different dialog from this one if create was called
   * again.
   */
  public void display()
  {
    if (instance != null) {
      instance.show();
    }
  }
  
  // Starts the endless spinner rotation.
  public void onWindowFocusChanged(boolean hasFocus)
  {
    ImageView spinnerView = null;
    if (instance != null)
    {
      spinnerView = (ImageView)instance.findViewById(R.id.progress_dialog_loading);
      // One full turn about the image centre every 500 ms at constant speed, restarting with no
      // end.
      RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 359.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
      rotateAnimation.setDuration(500L);
      rotateAnimation.setInterpolator(new LinearInterpolator());
      rotateAnimation.setRepeatMode(Animation.RESTART);
      rotateAnimation.setRepeatCount(Animation.INFINITE);
      spinnerView.startAnimation(rotateAnimation);
    }
  }
  
  /**
   * Returns the static instance, which is null after dismissCurrent.
   */
  public LoadingDialog setCancelableOnBack(boolean cancelable)
  {
    if (instance != null) {
      instance.setCancelable(cancelable);
    }
    return instance;
  }
  
  public LoadingDialog setMessage(String text)
  {
    // A missing message view is skipped, and the text is set on the static instance, if any.
    if (instance == null) {
      return instance;
    }
    TextView messageView = (TextView)instance.findViewById(R.id.progress_dialog_title);
    if (messageView != null) {
      messageView.setText(text);
    }
    return instance;
  }
}
