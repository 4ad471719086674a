/*
 * Click handler that finishes the upload activity; it is attached to the back icon in the title
 * bar.
 */
package com.jaldavan.fyread.bookstore.fatx;

import android.view.View;

class BackClickListener
  implements View.OnClickListener
{
  final FatxUploadActivity activity;

  BackClickListener(FatxUploadActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.finish();
  }
}
