/*
 * Dialog hosting a web page with a title, close button and progress bar. onCreate finds the views
 * and then gives the web view a long-click consumer, a WebDialogClient and JavaScript. loadUrl
 * records the address and loads it, and the client reads the fields shared here to update the
 * views and to attach or detach the registered JavaScript object.
 */
package com.jaldavan.fyread.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.jaldavan.fyread.R;

public class WebDialog extends BaseDialog
  implements View.OnClickListener
{
  /**
   * Static, so it is shared across instances; each onCreate replaces it with the newly inflated
   * view, and WebDialogClient reaches it through the class.
   */
  static WebView webView;
  TextView titleView;
  Context context;
  private Button closeButton;
  ProgressBar progressBar;
  Object jsInterface;
  Uri bridgeUri;

  public WebDialog(Context context, int theme)
  {
    super(context, theme);
    this.context = context;
  }

  private void initViews()
  {
    webView = (WebView)findViewById(R.id.read_book_shop_web);
    this.titleView = ((TextView)findViewById(R.id.read_book_nextchapterorder_title));
    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    this.closeButton = ((Button)findViewById(R.id.read_book_nextchapterorder_close));
    this.closeButton.setOnClickListener(this);
    this.progressBar = ((ProgressBar)findViewById(R.id.read_book_progress));
    // Cancelling, for example with back, goes through WebDialogCancelListener, which dismisses.
    setOnCancelListener(new WebDialogCancelListener(this));
  }

  private void initWebView()
  {
    webView.setOnLongClickListener(new WebLongClickListener(this));
    webView.setWebViewClient(new WebDialogClient(this));
    WebSettings settings = webView.getSettings();
    settings.setSupportZoom(false);
    settings.setJavaScriptEnabled(true);
  }

  public void addJavascriptInterface(Object jsInterface)
  {
    this.jsInterface = jsInterface;
    webView.addJavascriptInterface(jsInterface, "FyReader");
  }

  public void loadUrl(String url)
  {
    // WebDialogClient compares later navigations against this address's scheme and host to decide
    // whether to keep the bridge object.
    this.bridgeUri = Uri.parse(url);
    if (this.jsInterface != null) {
      webView.addJavascriptInterface(this.jsInterface, "FyReader");
    }
    webView.loadUrl(url);
  }

  public void onClick(View view)
  {
    if (view == this.closeButton)
      try
      {
        dismiss();
        return;
      }
      catch (Exception e)
      {
        return;
      }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.read_book_nextchapterorder_dialog);
    initViews();
    initWebView();
  }

  public void setTitleText(String text)
  {
    this.titleView.setText(text);
  }
}
