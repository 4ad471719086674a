/*
 * Confirmation dialog with a message, a check box and negative and positive buttons, inflated from
 * the delete alert layout in onCreate. Callers wire the buttons from the getters and, in their
 * handlers, read the check box to decide on the extra option.
 */
package com.jaldavan.fyread.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import com.jaldavan.fyread.R;

public class CheckDialog
  extends BaseDialog
{
  private CheckBox checkBox;
  private TextView message;
  private Button negativeButton;
  private Button positiveButton;
  
  public CheckDialog(Context context, int theme)
  {
    super(context, theme);
  }
  
  private void initViews()
  {
    this.message = ((TextView)findViewById(R.id.delete_content));
    this.negativeButton = ((Button)findViewById(R.id.delete_alert_dialog_cancle));
    this.positiveButton = ((Button)findViewById(R.id.delete_alert_dialog_confirm));
    this.checkBox = ((CheckBox)findViewById(R.id.delete_alert_checkbox));
  }
  
  public Button getNegativeButton()
  {
    return this.negativeButton;
  }
  
  public Button getPositiveButton()
  {
    return this.positiveButton;
  }
  
  /**
   * Reads the box's state at call time, so it reflects whatever the user ticked before pressing a
   * button.
   */
  public boolean isCheckBoxChecked()
  {
    return this.checkBox.isChecked();
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.delete_alert_dialog);
    initViews();
  }
  
  public void setMessage(String text)
  {
    this.message.setText(text);
  }
}
