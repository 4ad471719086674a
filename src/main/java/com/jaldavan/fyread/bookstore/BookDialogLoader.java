/*
 * Runnable that opens a bookstore page in a dialog. run first checks the URL, then dismisses the
 * host's loading indicator, reuses or creates the host's WebDialog, attaches a new WebJsBridge and
 * loads the URL with request parameters appended.
 */
package com.jaldavan.fyread.bookstore;

import android.net.Uri;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.view.WebDialog;

class BookDialogLoader
  implements Runnable
{
  private final String url;
  final WebJsBridge owner;

  BookDialogLoader(WebJsBridge owner, String url)
  {
    this.owner = owner;
    this.url = url;
  }

  /**
   * Returns true only for an http or https URL, in any letter case, whose host matches the
   * bookstore host. Null gives false.
   */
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
    if (!isBookstoreUrl(this.url))
      return;
    this.owner.host.dismissLoading();
    // The dialog is created once and kept on the host, so later runs reuse it.
    if (this.owner.host.bookDialog == null)
      this.owner.host.bookDialog = new WebDialog(WebViewSecondActivity.instance, R.style.progress_dialog_style);
    this.owner.host.bookDialog.show();
    // A new WebJsBridge for the same host is registered on every run.
    this.owner.host.bookDialog.addJavascriptInterface(new WebJsBridge(this.owner.host));
    // The parameters are appended straight onto the URL; no separator is added here.
    this.owner.host.bookDialog.loadUrl(this.url + CommonUtil.buildRequestParams(WebViewSecondActivity.instance, WebViewSecondActivity.userId));
  }
}
