/*
 * Routes chapter navigation events to the bookshelf: each of the four callbacks casts its argument
 * to BookBean and passes it to activity.openBook.
 */
package com.jaldavan.fyread.bookshelf;

import com.jaldavan.fyread.bookshelf.readbook.ChapterNavigationListener;
import com.jaldavan.fyread.model.BookBean;

/**
 * All four chapter navigation events open the reader at the chapter they carry.
 */
class BookEventListener implements ChapterNavigationListener {
    final BookShelfActivity activity;

    BookEventListener(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepare(Object book) {
        // Any argument that is not a BookBean throws ClassCastException here.
        activity.openBook((BookBean) book);
    }

    @Override
    public void onNext(Object book) {
        activity.openBook((BookBean) book);
    }

    @Override
    public void onShow(Object book) {
        activity.openBook((BookBean) book);
    }

    @Override
    public void onPrevious(Object book) {
        activity.openBook((BookBean) book);
    }
}
