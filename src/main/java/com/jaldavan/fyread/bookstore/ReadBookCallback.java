/*
 * Adapts ChapterNavigationListener to WebJsBridge. All four callbacks cast the received object to
 * BookBean and pass it, with the icon URL captured at construction, to toReadBook, so prepare,
 * show, next and previous all lead to the same call.
 */
package com.jaldavan.fyread.bookstore;

import com.jaldavan.fyread.bookshelf.readbook.ChapterNavigationListener;
import com.jaldavan.fyread.model.BookBean;

class ReadBookCallback
  implements ChapterNavigationListener
{
  private final String iconUrl;
  final WebJsBridge owner;

  ReadBookCallback(WebJsBridge owner, String iconUrl)
  {
    this.owner = owner;
    this.iconUrl = iconUrl;
  }

  public void onNext(Object book)
  {
    // The cast throws ClassCastException if anything other than a BookBean arrives.
    this.owner.toReadBook((BookBean)book, this.iconUrl);
  }

  public void onPrepare(Object book)
  {
    this.owner.toReadBook((BookBean)book, this.iconUrl);
  }

  public void onPrevious(Object book)
  {
    this.owner.toReadBook((BookBean)book, this.iconUrl);
  }

  public void onShow(Object book)
  {
    this.owner.toReadBook((BookBean)book, this.iconUrl);
  }
}
