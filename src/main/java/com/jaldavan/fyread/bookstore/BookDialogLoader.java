package com.jaldavan.fyread.bookstore;

import android.net.Uri;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.view.WebDialog;

class BookDialogLoader
  implements Runnable
{
  private final String bookId;
  final WebJsBridge owner;

  BookDialogLoader(WebJsBridge owner, String bookId)
  {
    this.owner = owner;
    this.bookId = bookId;
  }

  private static boolean isBookstoreUrl(String url)
  {
    if (url == null)
      return false;
    Uri uri = Uri.parse(url);
    String scheme = uri.getScheme();
    return (("http".equalsIgnoreCase(scheme)) || ("https".equalsIgnoreCase(scheme))) && ("bookstore.example".equalsIgnoreCase(uri.getHost()));
  }

  public void run()
  {
    if (!isBookstoreUrl(this.bookId))
      return;
    this.owner.host.dismissLoading();
    if (this.owner.host.loadingDialog == null)
      this.owner.host.loadingDialog = new WebDialog(WebViewSecondActivity.instance, R.style.progress_dialog_style);
    this.owner.host.loadingDialog.show();
    this.owner.host.loadingDialog.addJavascriptInterface(new WebJsBridge(this.owner.host));
    this.owner.host.loadingDialog.loadUrl(new StringBuilder(String.valueOf(this.bookId)).append(CommonUtil.buildRequestParams(WebViewSecondActivity.instance, WebViewSecondActivity.userId)).toString());
  }
}
