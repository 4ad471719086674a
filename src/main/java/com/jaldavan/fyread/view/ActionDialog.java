package com.jaldavan.fyread.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

/**
 * Message with cancel and confirm buttons; no listeners are set here, so callers wire them through
 * the getters after onCreate.
 */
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
    this.message = ((TextView)findViewById(2131034208));
    this.cancelButton = ((Button)findViewById(2131034210));
    this.confirmButton = ((Button)findViewById(2131034209));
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
    setContentView(2130903057);
    initViews();
  }
  
  public void setMessage(String text)
  {
    this.message.setText(text);
  }
}
