/*
 * Writes a parsed chapter list to storage on its own thread, in list order, so the caller does not
 * wait for the database.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.content.Context;

import com.jaldavan.fyread.database.BookChapterDao;
import com.jaldavan.fyread.database.BookDao;
import com.jaldavan.fyread.model.BookBean;

import java.util.List;

/**
 * Stores every chapter of one parsed response in the book table and the chapter table, together
 * with its neighbours' ids.
 */
class ChapterSaveThread extends Thread {
    private final Context context;
    private final String bookId;
    private final String bookName;
    /**
     * Read by index and not copied, so the list must not change while the thread runs.
     */
    private final List<BookBean> parsedChapters;

    ChapterSaveThread(Context context, String bookId, String bookName, List<BookBean> parsedChapters) {
        this.context = context;
        this.bookId = bookId;
        this.bookName = bookName;
        this.parsedChapters = parsedChapters;
    }

    @Override
    public void run() {
        for (int i = 0; i < parsedChapters.size(); i++) {
            BookBean bookBean = parsedChapters.get(i);
            BookDao bookDao = new BookDao(context);
            bookDao.insertBook(bookBean);
            BookChapterDao readBookDao = new BookChapterDao(context);
            // Neighbour ids come from list positions. For chapters a, b, c the rows get (prev "",
            // next b), (a, c) and (b, ""). A single chapter gets "" for both, and an empty list
            // writes nothing.
            readBookDao.insertChapter(
                    bookBean.getChapterId(),
                    bookId,
                    bookName,
                    bookBean.getChapterName(),
                    (i == 0) ? "" : parsedChapters.get(i - 1).getChapterId(),
                    (i == (parsedChapters.size() - 1)) ? "" : parsedChapters
                            .get(i + 1).getChapterId(),
                    bookBean.getBookAuthor(),
                    bookBean.getBookCategoryName());
        }
    }
}
