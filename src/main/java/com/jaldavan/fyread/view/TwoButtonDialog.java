/*
 * Two-button prompt with a title and an optional message, inflated from the bookshelf update
 * layout in onCreate. Callers set the texts and wire the buttons from the getters once the dialog
 * is created.
 */
package com.jaldavan.fyread.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.jaldavan.fyread.R;

public class TwoButtonDialog extends BaseDialog
{
  private TextView message;
  private Button negativeButton;
  private Button positiveButton;
  private TextView title;

  public TwoButtonDialog(Context context, int theme)
  {
    super(context, theme);
  }

  private void initViews()
  {
    this.title = ((TextView)findViewById(R.id.bookshelf_update_alert_dialog_item1_textview));
    // The positive button is bound to the next id and the negative one to the immediately id.
    this.positiveButton = ((Button)findViewById(R.id.bookshelf_update_alert_dialog_next));
    this.negativeButton = ((Button)findViewById(R.id.bookshelf_update_alert_dialog_immediately));
    this.message = ((TextView)findViewById(R.id.bookshelf_update_alert_dialog_version));
  }

  public Button getNegativeButton()
  {
    return this.negativeButton;
  }

  public Button getPositiveButton()
  {
    return this.positiveButton;
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.bookshelf_update_dialog);
    initViews();
  }

  // Hides the message view when there is no text to show.
  public void setMessage(String text)
  {
    // Null and empty strings both count as no text, and a later non-empty string makes the view
    // visible again.
    if ((text == null) || (text.length() <= 0))
    {
      this.message.setVisibility(View.GONE);
      return;
    }
    this.message.setVisibility(View.VISIBLE);
    this.message.setText(text);
  }

  public void setTitle(String text)
  {
    this.title.setText(text);
  }
}
