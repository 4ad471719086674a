/*
 * Shows one book's cover, name, author and category beside four text-view actions in a themed
 * dialog. onCreate inflates the layout and resolves every view, so the setters and getters only
 * work once the dialog has been created, normally by show(). The caller fills in the fields and
 * attaches click handling to the action views itself.
 */
package com.jaldavan.fyread.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import com.jaldavan.fyread.R;

public class BookDetailDialog
  extends BaseDialog
{
  private TextView detailsButton;
  private ImageView cover;
  private TextView bookName;
  private TextView author;
  private TextView category;
  private TextView deleteButton;
  private TextView clearButton;
  private TextView shareButton;
  
  public BookDetailDialog(Context context, int theme)
  {
    super(context, theme);
  }
  
  private void initViews()
  {
    // Each view is cast to the type its field expects, and an id absent from the inflated layout
    // leaves that field null.
    this.cover = ((ImageView)findViewById(R.id.bookinfo_alert_dialog_bookcover_imageview));
    this.deleteButton = ((TextView)findViewById(R.id.bookinfo_alert_dialog_delete));
    this.detailsButton = ((TextView)findViewById(R.id.bookinfo_alert_dialog_abstruct));
    this.bookName = ((TextView)findViewById(R.id.bookinfo_alert_dialog_bookname_textview));
    this.author = ((TextView)findViewById(R.id.bookinfo_alert_dialog_author_textview));
    this.category = ((TextView)findViewById(R.id.bookinfo_alert_dialog_title_category_textview));
    this.shareButton = ((TextView)findViewById(R.id.bookinfo_alert_dialog_sharebook));
    this.clearButton = ((TextView)findViewById(R.id.bookinfo_alert_dialog_clear));
  }
  
  /**
   * The four actions (details, share, delete, clear shelf) are handed out as views for the caller
   * to wire, while the text fields have string setters.
   */
  public TextView getDetailsButton()
  {
    return this.detailsButton;
  }
  
  public TextView getDeleteButton()
  {
    return this.deleteButton;
  }
  
  public TextView getClearButton()
  {
    return this.clearButton;
  }
  
  public TextView getShareButton()
  {
    return this.shareButton;
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The layout must be set before initViews, because findViewById searches the dialog's content
    // view.
    setContentView(R.layout.bookinfoalertdialog);
    initViews();
  }
  
  public void setCover(Bitmap bitmap)
  {
    this.cover.setImageBitmap(bitmap);
  }
  
  public void setBookName(String text)
  {
    this.bookName.setText(text);
  }
  
  public void setAuthor(String text)
  {
    this.author.setText(text);
  }
  
  public void setCategory(String text)
  {
    this.category.setText(text);
  }
}
