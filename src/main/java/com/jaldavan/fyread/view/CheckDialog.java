package com.jaldavan.fyread.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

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
    this.message = ((TextView)findViewById(2131034213));
    this.negativeButton = ((Button)findViewById(2131034215));
    this.positiveButton = ((Button)findViewById(2131034216));
    this.checkBox = ((CheckBox)findViewById(2131034214));
  }
  
  public Button getNegativeButton()
  {
    return this.negativeButton;
  }
  
  public Button getPositiveButton()
  {
    return this.positiveButton;
  }
  
  public boolean isCheckBoxChecked()
  {
    return this.checkBox.isChecked();
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903059);
    initViews();
  }
  
  public void setMessage(String text)
  {
    this.message.setText(text);
  }
}
