package com.jaldavan.fyread.bookstore;

import com.jaldavan.fyread.bookshelf.readbook.ChapterNavigationListener;
import com.jaldavan.fyread.model.BookBean;

class ReadBookCallback
  implements ChapterNavigationListener
{
  private final String bookId;
  final WebJsBridge owner;

  ReadBookCallback(WebJsBridge owner, String bookId)
  {
    this.owner = owner;
    this.bookId = bookId;
  }

  public void onNext(Object book)
  {
    this.owner.toReadBook((BookBean)book, this.bookId);
  }

  public void onPrepare(Object book)
  {
    this.owner.toReadBook((BookBean)book, this.bookId);
  }

  public void onPrevious(Object book)
  {
    this.owner.toReadBook((BookBean)book, this.bookId);
  }

  public void onShow(Object book)
  {
    this.owner.toReadBook((BookBean)book, this.bookId);
  }
}
