package com.jaldavan.fyread.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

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
    this.cover = ((ImageView)findViewById(2131034183));
    this.title = ((TextView)findViewById(2131034189));
    this.author = ((TextView)findViewById(2131034187));
    this.intro = ((TextView)findViewById(2131034184));
    this.publisher = ((TextView)findViewById(2131034185));
    this.status = ((TextView)findViewById(2131034186));
    this.wordCount = ((TextView)findViewById(2131034188));
    this.updateTime = ((TextView)findViewById(2131034190));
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
    setContentView(2130903050);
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
