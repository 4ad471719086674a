package com.jaldavan.fyread.bookshelf.readbook;

import android.content.Context;

import com.jaldavan.fyread.database.BookChapterDao;
import com.jaldavan.fyread.database.BookDao;
import com.jaldavan.fyread.model.BookBean;

/**
 * Stores every chapter from BookDirectsMarksActivity.parsedChapters in the book table and the
 * chapter table, together with its neighbours' ids.
 */
class ChapterSaveThread extends Thread {
    private final Context context;
    private final String bookId;
    private final String bookName;

    ChapterSaveThread(Context context, String bookId, String bookName) {
        this.context = context;
        this.bookId = bookId;
        this.bookName = bookName;
    }

    @Override
    public void run() {
        for (int i = 0; i < BookDirectsMarksActivity.parsedChapters.size(); i++) {
            BookBean bookBean = BookDirectsMarksActivity.parsedChapters.get(i);
            BookDao bookDao = new BookDao(context);
            bookDao.insertBook(bookBean);
            BookChapterDao readBookDao = new BookChapterDao(context);
            // The first chapter gets an empty previous id and the last an empty next id. With 3
            // chapters, index 0 has no previous and index 2 has no next.
            readBookDao.insertChapter(
                    bookBean.getChapterId(),
                    bookId,
                    bookName,
                    bookBean.getChapterName(),
                    (i == 0) ? "" : BookDirectsMarksActivity.parsedChapters.get(i - 1).getChapterId(),
                    (i == (BookDirectsMarksActivity.parsedChapters.size() - 1)) ? "" : BookDirectsMarksActivity.parsedChapters
                            .get(i + 1).getChapterId(),
                    bookBean.getBookAuthor(),
                    bookBean.getBookCategoryName());
        }
    }
}
