/*
 * Reads the shelf books from the database off the UI thread. It moves the first two books into
 * historyBooks for the recent slots, then posts BindBooksRunnable to uiHandler so that views are
 * bound on the UI thread.
 */
package com.jaldavan.fyread.bookshelf;

import java.util.ArrayList;

import com.jaldavan.fyread.database.BookShelfDao;
import com.jaldavan.fyread.model.BookBean;

class LoadBooksThread extends Thread {
    final BookShelfActivity activity;

    LoadBooksThread(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BookShelfDao shelfDao = new BookShelfDao(BookShelfActivity.mContext);
        activity.shelfBooks = shelfDao.getShelfNearBooks();
        activity.historyBooks = new ArrayList<BookBean>();
        // The first two books go to the recent slots, the rest fill the grid
        if (activity.shelfBooks.size() > 1) {
            activity.historyBooks.add(activity.shelfBooks.get(0));
            activity.historyBooks.add(activity.shelfBooks.get(1));
            // remove(0) is called twice because the second book shifts to index 0 after the first
            // removal; for example, [A,B,C] gives history [A,B] and shelf [C].
            activity.shelfBooks.remove(0);
            activity.shelfBooks.remove(0);
        } else if (activity.shelfBooks.size() == 1) {
            activity.historyBooks.add(activity.shelfBooks.get(0));
            activity.shelfBooks.remove(0);
        }
        // The post comes only after both lists are final, because the runnable reads them
        // directly.
        activity.uiHandler.post(new BindBooksRunnable(this));
    }
}
