/*
 * Runs on the UI thread after LoadBooksThread has split the books, and reads every list and view
 * through loader.activity. It puts an adapter and click listeners on the book grid, then fills the
 * two recent-book slots from historyBooks. It must run only after the loader has set both
 * shelfBooks and historyBooks.
 */
package com.jaldavan.fyread.bookshelf;

import android.graphics.Bitmap;
import android.view.View;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.util.CommonUtil;

class BindBooksRunnable implements Runnable {
    final LoadBooksThread loader;

    BindBooksRunnable(LoadBooksThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // A new adapter is built on each run over shelfBooks, which by now no longer holds the up
        // to two books that the loader moved into historyBooks.
        this.loader.activity.shelfAdapter = new BookshelfAdapter(this.loader.activity, this.loader.activity.shelfBooks);
        this.loader.activity.bookGrid.setAdapter(this.loader.activity.shelfAdapter);
        this.loader.activity.bookGrid.setOnItemLongClickListener(this.loader.activity.itemLongClickListener);
        this.loader.activity.bookGrid.setOnItemClickListener(this.loader.activity.itemClickListener);
        // The size check runs first, so get(0) is never called on an empty list; a null first
        // entry hides the slot just as an empty history does.
        if ((this.loader.activity.historyBooks.size() > 0) && (this.loader.activity.historyBooks.get(0) != null)) {
            // A cached bitmap replaces the generic icon and hides the label; when the cache
            // returns null, the ic_lastread icon shows with the book name as the label.
            Bitmap cachedTop = CommonUtil.loadCachedBitmap(this.loader.activity.historyBooks.get(0).getBookId());
            if (cachedTop != null) {
                this.loader.activity.firstSlotIcon.setImageBitmap(cachedTop);
                this.loader.activity.firstSlotLabel.setVisibility(View.GONE);
            } else {
                this.loader.activity.firstSlotIcon.setImageResource(R.drawable.ic_lastread);
                this.loader.activity.firstSlotLabel.setText(this.loader.activity.historyBooks.get(0).getBookName());
                this.loader.activity.firstSlotLabel.setVisibility(View.VISIBLE);
            }
            this.loader.activity.firstSlotIcon.setVisibility(View.VISIBLE);
            // The activity itself takes both taps and long presses on this slot.
            this.loader.activity.firstSlotIcon.setOnClickListener(this.loader.activity);
            this.loader.activity.firstSlotIcon.setOnLongClickListener(this.loader.activity);
        } else {
            this.loader.activity.firstSlotIcon.setVisibility(View.GONE);
            this.loader.activity.firstSlotLabel.setVisibility(View.GONE);
        }
        // Same steps for the second entry; for example, a history of size 1 shows slot one and
        // hides both views of slot two.
        if ((this.loader.activity.historyBooks.size() > 1) && (this.loader.activity.historyBooks.get(1) != null)) {
            Bitmap cachedSecond = CommonUtil.loadCachedBitmap(this.loader.activity.historyBooks.get(1).getBookId());
            if (cachedSecond != null) {
                this.loader.activity.secondSlotIcon.setImageBitmap(cachedSecond);
                this.loader.activity.secondSlotLabel.setVisibility(View.GONE);
            } else {
                this.loader.activity.secondSlotIcon.setImageResource(R.drawable.ic_lastread);
                this.loader.activity.secondSlotLabel.setText(this.loader.activity.historyBooks.get(1).getBookName());
                this.loader.activity.secondSlotLabel.setVisibility(View.VISIBLE);
            }
            this.loader.activity.secondSlotIcon.setVisibility(View.VISIBLE);
            this.loader.activity.secondSlotIcon.setOnClickListener(this.loader.activity);
            this.loader.activity.secondSlotIcon.setOnLongClickListener(this.loader.activity);
        } else {
            this.loader.activity.secondSlotIcon.setVisibility(View.GONE);
            this.loader.activity.secondSlotLabel.setVisibility(View.GONE);
        }
    }
}
