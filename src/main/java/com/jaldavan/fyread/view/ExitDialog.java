/*
 * Error dialog built directly on the platform Dialog rather than BaseDialog. onCreate inflates the
 * SD error layout and finds a message and a single confirm button, which the caller wires.
 * Pressing back ends the application process instead of only closing the dialog.
 */
package com.jaldavan.fyread.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;
import com.jaldavan.fyread.R;

public class ExitDialog extends Dialog
{
  private Button confirmButton;
  private TextView messageView;

  public ExitDialog(Context context, int theme)
  {
    super(context, theme);
  }
  private void initViews()
  {
    this.messageView = ((TextView)findViewById(R.id.sd_alert_dialog_content));
    this.confirmButton = ((Button)findViewById(R.id.sd_alert_dialog_confirm));
  }

  public Button getConfirmButton()
  {
    return this.confirmButton;
  }

  // The back key terminates the whole process.
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled;
    // System.exit does not return normally, so true is never returned, while other keys keep
    // default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      // Exit status 0 is passed, and nothing after this call runs, so the dialog is not dismissed
      // first.
      System.exit(0);
      handled = true;
    }
    else
    {
      handled = super.onKeyDown(keyCode, event);
    }
    return handled;
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sd_error_alert_dialog);
    initViews();
  }

  public void setMessage(String text)
  {
    this.messageView.setText(text);
  }
}
