/*
 * Shows a short toast centred on the screen. It uses the static WebViewSecondActivity.instance as
 * its context, so that instance must be set when the task runs.
 */
package com.jaldavan.fyread.bookstore;

import android.view.Gravity;
import android.widget.Toast;

class CenteredToastTask
  implements Runnable
{
  private final String message;
  final WebJsBridge owner;

  CenteredToastTask(WebJsBridge owner, String message)
  {
    this.owner = owner;
    this.message = message;
  }

  public void run()
  {
    Toast toast = Toast.makeText(WebViewSecondActivity.instance, this.message, Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }
}
