/*
 * Starts ShareContentTwitter with share text for one book and "bookShelf" as fromTag, then
 * dismisses the detail dialog. Taps that CommonUtil.isDoubleClick flags do nothing at all.
 */
package com.jaldavan.fyread.bookshelf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.share.ShareContentTwitter;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.view.BookDetailDialog;

class ShareBookClickListener implements View.OnClickListener {
    final BookShelfActivity activity;
    private final String bookName;
    private final BookDetailDialog dialog;

    ShareBookClickListener(BookShelfActivity activity, String bookName, BookDetailDialog dialog) {
        this.activity = activity;
        this.bookName = bookName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!CommonUtil.isDoubleClick()) {
            Bundle extras = new Bundle();
            // The text joins the share_apatchy string, the book name inside 《》 brackets, a fixed
            // sentence and the share_link string.
            extras.putString("bookName", activity.getString(R.string.share_apatchy)
                    + "《" + this.bookName + "》“" + "，让人欲罢不能，都来看看吧。”"
                    + activity.getString(R.string.share_link));
            extras.putString("fromTag", "bookShelf");
            // The intent is built with the static mContext, not the activity, but it is started
            // through the activity.
            Intent intent = new Intent(BookShelfActivity.mContext, ShareContentTwitter.class);
            intent.putExtras(extras);
            activity.startActivity(intent);
            this.dialog.dismiss();
        }
    }
}
