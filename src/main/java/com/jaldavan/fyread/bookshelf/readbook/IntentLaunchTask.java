package com.jaldavan.fyread.bookshelf.readbook;

import android.content.Intent;

import com.jaldavan.fyread.util.CommonUtil;

/**
 * Opens a page for the book on the loader activity after filling the intent's "url" extra. A type other
 * than "0" or "1" starts nothing.
 */
class IntentLaunchTask implements Runnable {

    final ReadBookJsBridge owner;
    private final String type;
    private final Intent intent;
    private final String bookId;

    IntentLaunchTask(ReadBookJsBridge jsBridge, String type, Intent intent, String bookId) {
        this.owner = jsBridge;
        this.type = type;
        this.intent = intent;
        this.bookId = bookId;
    }

    @Override
    public void run() {
        if ("0".equals(type)) {
            // The order dialog is dismissed only for type "0", and only when it is showing.
            if (owner.owner.orderDialog != null
                    && owner.owner.orderDialog.isShowing()) {
                owner.owner.orderDialog.dismiss();
            }

            // For type "0", bookId is the URL prefix and the request parameters follow directly.
            // No "?" is inserted here, unlike type "1".
            intent.putExtra("url",
                    bookId + CommonUtil.buildRequestParams(owner.owner.activity, owner.owner.userId));
            owner.owner.activity.startActivity(intent);
        } else if ("1".equals(type)) {
            String url = "http://g.reader.example/index.php/Book/Index/bid/" + bookId + "?"
                    + CommonUtil.buildRequestParams(owner.owner.activity, owner.owner.userId);
            intent.putExtra("url", url);
            owner.owner.activity.startActivity(intent);
        } else if ("2".equals(type)) {

        }
    }
}
