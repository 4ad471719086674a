/*
 * Opens the store page for one book in WebViewSecondActivity. It passes the page address as the
 * "url" extra, with bookId appended to the fixed path, and then dismisses the book detail dialog.
 */
package com.jaldavan.fyread.bookshelf;

import android.content.Intent;
import android.view.View;

import com.jaldavan.fyread.bookstore.WebViewSecondActivity;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.view.BookDetailDialog;

class OpenBookDetailListener implements View.OnClickListener {
    final BookShelfActivity activity;
    private final String bookId;
    private final BookDetailDialog dialog;

    OpenBookDetailListener(BookShelfActivity activity, String bookId, BookDetailDialog dialog) {
        this.activity = activity;
        this.bookId = bookId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // When CommonUtil.isDoubleClick returns true, the tap does nothing: no page opens and the
        // dialog stays open.
        if (!CommonUtil.isDoubleClick()) {
            Intent intent = new Intent(activity, WebViewSecondActivity.class);
            intent.putExtra(
                    "url",
                    "http://web.bookstore.example/index.php/Book/Index/bid/"
                            + this.bookId);
            activity.startActivity(intent);
            this.dialog.dismiss();
        }
    }
}
