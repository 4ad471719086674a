/*
 * Runs on the load handler after OrderUrlThread has saved a chapter. It calls the owner's
 * dismissLoading, then gives the chapter to the owner's listener: onNext when loadDirection equals
 * "next" in any case, and onPrevious for any other value.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import com.jaldavan.fyread.model.BookBean;

class ChapterSwitchRunnable implements Runnable {
  final OrderUrlThread orderThread;
  private final BookBean chapter;

  ChapterSwitchRunnable(OrderUrlThread orderThread, BookBean chapter) {
    this.orderThread = orderThread;
    this.chapter = chapter;
  }

  @Override
  public void run() {
    this.orderThread.owner.dismissLoading();
    if (this.orderThread.owner.listener != null) {
      if (this.orderThread.owner.loadDirection.equalsIgnoreCase("next")) {
        this.orderThread.owner.listener.onNext(this.chapter);
      } else {
        this.orderThread.owner.listener.onPrevious(this.chapter);
      }
    }

  }
}
