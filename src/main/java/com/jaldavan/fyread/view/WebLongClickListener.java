package com.jaldavan.fyread.view;

import android.view.View;

// Consumes long clicks so the web view shows no context actions.
class WebLongClickListener
  implements View.OnLongClickListener
{
  final WebDialog owner;

  WebLongClickListener(WebDialog owner)
  {
    this.owner = owner;
  }
  
  public boolean onLongClick(View view)
  {
    // Returning true stops the platform's default long-press handling, such as text selection.
    return true;
  }
}
