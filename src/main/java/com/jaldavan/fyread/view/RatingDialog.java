/*
 * End-of-book dialog that switches between a plain notice and a rating prompt. onCreate finds the
 * views and registers this class as listener for the rating bar and both buttons. setState then
 * picks the title, rating bar visibility and action label, so it must run after creation.
 */
package com.jaldavan.fyread.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import com.jaldavan.fyread.R;

public class RatingDialog extends BaseDialog implements View.OnClickListener, RatingBar.OnRatingBarChangeListener
{
  private Button actionButton;
  private Button cancelButton;
  private Context context;
  /**
   * Whole-star value from the rating bar; stays 0 until the bar reports a change.
   */
  private int rating;
  private RatingBar ratingBar;
  public int state = 0;
  private TextView titleView;

  public RatingDialog(Context context, int theme)
  {
    super(context, theme);
    this.context = context;
  }

  private void initViews()
  {
    this.titleView = ((TextView)findViewById(R.id.read_book_end_content));
    this.cancelButton = ((Button)findViewById(R.id.read_book_end_close));
    this.actionButton = ((Button)findViewById(R.id.read_book_end_commit));
    this.ratingBar = ((RatingBar)findViewById(R.id.read_book_end_ratingBar));
    this.ratingBar.setOnRatingBarChangeListener(this);
    this.cancelButton.setOnClickListener(this);
    this.actionButton.setOnClickListener(this);
  }

  public Button getActionButton()
  {
    return this.actionButton;
  }

  public int getRating()
  {
    return this.rating;
  }

  /**
   * A click on either registered button dismisses the dialog; any other work for the action button
   * needs a listener the caller sets through getActionButton, which replaces this one, since a
   * view holds a single click listener.
   */
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.read_book_end_close:
      dismiss();
      break;
    default: 
      break;
    }

    dismiss();
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.read_book_end_dialog);
    initViews();
  }

  public void onRatingChanged(RatingBar ratingBar, float ratingValue, boolean fromUser)
  {
    // Truncates toward zero, so 3.5 stars is stored as 3.
    this.rating = ((int)ratingValue);
  }

  /**
   * States 1 and 3 hide the rating bar and offer a to-shelf action, while 2 and 4 show it with a
   * commit label. States 1 and 2 use finished-book titles and 3 and 4 serial titles; any other
   * value is stored but leaves the views unchanged.
   */
  public void setState(int state)
  {
    this.state = state;
    switch (state)
    {
    default: 
      return;
    case 2: 
      this.titleView.setText(this.context.getResources().getString(R.string.read_end_finished_rate));
      this.ratingBar.setVisibility(View.VISIBLE);
      this.actionButton.setText(this.context.getResources().getString(R.string.read_end_commit));
      return;
    case 1: 
      this.titleView.setText(this.context.getResources().getString(R.string.read_end_finished));
      this.ratingBar.setVisibility(View.GONE);
      this.actionButton.setText(this.context.getResources().getString(R.string.read_end_to_shelf));
      return;
    case 3: 
      this.titleView.setText(this.context.getResources().getString(R.string.read_end_serial));
      this.ratingBar.setVisibility(View.GONE);
      this.actionButton.setText(this.context.getResources().getString(R.string.read_end_to_shelf));
      return;
    case 4: 
      this.titleView.setText(this.context.getResources().getString(R.string.read_end_serial_rate));
      this.ratingBar.setVisibility(View.VISIBLE);
      this.actionButton.setText(this.context.getResources().getString(R.string.read_end_commit));
      return;
    }
  }
}
