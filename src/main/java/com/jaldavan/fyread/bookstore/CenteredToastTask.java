package com.jaldavan.fyread.bookstore;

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
    Toast toast = Toast.makeText(WebViewSecondActivity.instance, this.message, 0);
    toast.setGravity(17, 0, 0);
    toast.show();
  }
}
