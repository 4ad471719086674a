package com.jaldavan.fyread.bookshelf;

import com.jaldavan.fyread.bookshelf.readbook.ChapterNavigationListener;
import com.jaldavan.fyread.model.BookBean;

/**
 * All four chapter navigation events save the book's reading progress.
 */
class BookEventListener implements ChapterNavigationListener {
    final BookShelfActivity activity;

    BookEventListener(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepare(Object book) {
        // The cast requires callers to pass a BookBean; anything else throws ClassCastException.
        activity.updateBookProgress((BookBean) book);
    }

    @Override
    public void onNext(Object book) {
        activity.updateBookProgress((BookBean) book);
    }

    @Override
    public void onShow(Object book) {
        activity.updateBookProgress((BookBean) book);
    }

    @Override
    public void onPrevious(Object book) {
        activity.updateBookProgress((BookBean) book);
    }
}
