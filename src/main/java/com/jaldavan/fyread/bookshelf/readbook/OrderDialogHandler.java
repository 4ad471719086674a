/*
 * Shows an order page for a ChapterLoader when it gets a message with what = 2, which
 * OrderUrlThread sends with the page URL as obj. It calls dismissLoading, creates the WebDialog
 * once and reuses it after that. It only attaches a ReadBookJsBridge and loads the URL when the
 * dialog is not already showing. A second message while the dialog is open is therefore only
 * logged, and all other message codes are ignored.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.util.DebugLog;
import com.jaldavan.fyread.view.WebDialog;

class OrderDialogHandler extends Handler {
  final ChapterLoader owner;

  OrderDialogHandler(ChapterLoader owner) {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 2:
        this.owner.dismissLoading();
        if (msg.obj != null) {
          if (this.owner.orderDialog == null) {
            this.owner.orderDialog = new WebDialog(this.owner.activity, R.style.progress_dialog_style);
          }

          if (!this.owner.orderDialog.isShowing()) {
            this.owner.orderDialog.show();

            this.owner.orderDialog.addJavascriptInterface(new ReadBookJsBridge(this.owner));

            this.owner.orderDialog.loadUrl(msg.obj.toString());
            DebugLog.info("orderDialog", msg.obj.toString());
          }

          Log.i("orderurl", msg.obj.toString());
        }
        break;
      default:
    }

  }
}
