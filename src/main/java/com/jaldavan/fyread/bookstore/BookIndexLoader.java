/*
 * Runnable that points the shared WebViewSecondActivity webView at the index page for bookId,
 * adding the request parameters built for the owner's host and the current user id after a
 * question mark.
 */
package com.jaldavan.fyread.bookstore;

import com.jaldavan.fyread.util.CommonUtil;

class BookIndexLoader
  implements Runnable
{
  private final String bookId;
  final WebJsBridge owner;

  BookIndexLoader(WebJsBridge owner, String bookId)
  {
    this.owner = owner;
    this.bookId = bookId;
  }

  public void run()
  {
    WebViewSecondActivity.webView.loadUrl("http://bookstore.example/index.php/Book/Index/bid/" + this.bookId + "?" + CommonUtil.buildRequestParams(this.owner.host, WebViewSecondActivity.userId));
  }
}
