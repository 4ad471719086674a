package com.jaldavan.fyread.bookstore;

import android.widget.Toast;

class ShowToastTask2
  implements Runnable
{
  private final String message;
  final WebJsBridge owner;

  ShowToastTask2(WebJsBridge owner, String message)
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
