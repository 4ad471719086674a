/*
 * On cancel, dismisses the owning WebDialog and discards any exception thrown while doing so.
 */
package com.jaldavan.fyread.view;

import android.content.DialogInterface;

class WebDialogCancelListener
  implements DialogInterface.OnCancelListener
{
  final WebDialog owner;

  WebDialogCancelListener(WebDialog owner)
  {
    this.owner = owner;
  }
  
  public void onCancel(DialogInterface dialog)
  {
    try
    {
      this.owner.dismiss();
      return;
    }
    catch (Exception e)
    {
      return;
    }
  }
}
