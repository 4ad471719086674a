/*
 * Web view client for WebDialog that updates the dialog's shared fields as pages load. When a page
 * finishes it hides the progress bar, shows the page title and reveals the web view if the device
 * is online, and on an error it hides the web view. Every link loads in the same view after the
 * JavaScript bridge is kept or removed to match the target's origin.
 */
package com.jaldavan.fyread.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.util.DebugLog;

class WebDialogClient
  extends WebViewClient
{
  final WebDialog owner;

  WebDialogClient(WebDialog owner)
  {
    this.owner = owner;
  }
  
  public void onLoadResource(WebView view, String url)
  {
    super.onLoadResource(view, url);
  }
  
  public void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
    this.owner.progressBar.setVisibility(View.GONE);
    this.owner.titleView.setText(WebDialog.webView.getTitle());
    if (CommonUtil.isNetworkConnected(this.owner.context)) {
      WebDialog.webView.setVisibility(View.VISIBLE);
    }
  }
  
  public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    super.onPageStarted(view, url, favicon);
    DebugLog.println("onPageStarted");
  }
  
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    view.stopLoading();
    view.clearView();
    WebDialog.webView.setVisibility(View.GONE);
  }
  
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    updateBridge(view, url);
    view.loadUrl(url);
    // Returning true after loading by hand keeps navigation inside this web view and lets
    // updateBridge run before each load.
    return true;
  }
  
  private void updateBridge(WebView view, String url)
  {
    Object bridge = this.owner.jsInterface;
    if (bridge == null) {
      return;
    }
    Uri base = this.owner.bridgeUri;
    Uri target = Uri.parse(url);
    // Scheme and host are compared without regard to case against the address given to loadUrl, so
    // a change from http to https or to another host removes the FyReader object.
    if ((base != null) && (TextUtils.equals(lower(base.getScheme()), lower(target.getScheme())))
        && (TextUtils.equals(lower(base.getHost()), lower(target.getHost())))) {
      view.addJavascriptInterface(bridge, "FyReader");
    } else {
      view.removeJavascriptInterface("FyReader");
    }
  }
  
  private static String lower(String value)
  {
    return value == null ? null : value.toLowerCase(java.util.Locale.US);
  }
}
