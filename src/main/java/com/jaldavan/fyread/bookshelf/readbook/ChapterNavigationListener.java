/*
 * Callbacks for preparing and showing a chapter and for moving to the next or previous chapter.
 */
package com.jaldavan.fyread.bookshelf.readbook;

public interface ChapterNavigationListener {
  void onPrepare(Object chapter);

  void onNext(Object chapter);

  void onShow(Object chapter);

  void onPrevious(Object chapter);
}
