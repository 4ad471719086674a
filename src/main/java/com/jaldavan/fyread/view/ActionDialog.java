/*
 * Shows a message with cancel and confirm buttons in a themed dialog. onCreate inflates the layout
 * and looks up the views, and callers then set the text and attach their own listeners to the
 * buttons the getters return.
 */
package com.jaldavan.fyread.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import com.jaldavan.fyread.R;

public class ActionDialog
  extends BaseDialog
{
  private Button cancelButton;
  private Button confirmButton;
  private TextView message;
  
  public ActionDialog(Context context, int theme)
  {
    super(context, theme);
  }
  
  private void initViews()
  {
    this.message = ((TextView)findViewById(R.id.common_alert_dialog_content));
    this.cancelButton = ((Button)findViewById(R.id.common_alert_dialog_cancle));
    this.confirmButton = ((Button)findViewById(R.id.common_alert_dialog_confirm));
  }
  
  public Button getCancelButton()
  {
    return this.cancelButton;
  }
  
  public Button getConfirmButton()
  {
    return this.confirmButton;
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.common_alert_dialog);
    // The lookups must follow setContentView, and until onCreate runs the getters return null and
    // setMessage has no view to write to.
    initViews();
  }
  
  public void setMessage(String text)
  {
    this.message.setText(text);
  }
}
