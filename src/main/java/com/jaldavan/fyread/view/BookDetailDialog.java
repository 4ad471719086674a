package com.jaldavan.fyread.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import com.jaldavan.fyread.R;

/**
 * Dialog showing one book's details; all views are looked up in onCreate, so setters and getters
 * only work after it has run.
 */
public class BookDetailDialog
  extends BaseDialog
{
  private TextView author;
  private ImageView cover;
  private TextView intro;
  private TextView publisher;
  private TextView status;
  private TextView title;
  private TextView updateTime;
  private TextView wordCount;
  
  public BookDetailDialog(Context context, int theme)
  {
    super(context, theme);
  }
  
  private void initViews()
  {
    this.cover = ((ImageView)findViewById(R.id.bookinfo_alert_dialog_bookcover_imageview));
    this.title = ((TextView)findViewById(R.id.bookinfo_alert_dialog_delete));
    this.author = ((TextView)findViewById(R.id.bookinfo_alert_dialog_abstruct));
    this.intro = ((TextView)findViewById(R.id.bookinfo_alert_dialog_bookname_textview));
    this.publisher = ((TextView)findViewById(R.id.bookinfo_alert_dialog_author_textview));
    this.status = ((TextView)findViewById(R.id.bookinfo_alert_dialog_title_category_textview));
    this.wordCount = ((TextView)findViewById(R.id.bookinfo_alert_dialog_sharebook));
    this.updateTime = ((TextView)findViewById(R.id.bookinfo_alert_dialog_clear));
  }
  
  /**
   * Title, author, word count and update time are handed out as views for the caller to fill,
   * while the other fields have string setters.
   */
  public TextView getAuthor()
  {
    return this.author;
  }
  
  public TextView getTitle()
  {
    return this.title;
  }
  
  public TextView getUpdateTime()
  {
    return this.updateTime;
  }
  
  public TextView getWordCount()
  {
    return this.wordCount;
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.bookinfoalertdialog);
    // Must follow setContentView, because the lookups search the inflated layout.
    initViews();
  }
  
  public void setCover(Bitmap bitmap)
  {
    this.cover.setImageBitmap(bitmap);
  }
  
  public void setIntro(String text)
  {
    this.intro.setText(text);
  }
  
  public void setPublisher(String text)
  {
    this.publisher.setText(text);
  }
  
  public void setStatus(String text)
  {
    this.status.setText(text);
  }
}
