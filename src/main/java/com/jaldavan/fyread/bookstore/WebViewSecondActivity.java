/*
 * Hosts a pull-to-refresh WebView that loads the url from the intent, with a title bar, back
 * image, loading dialog, and error image with retry button. The WebView, the user id and the
 * activity instance are static and shared with the bridge, the client and the task classes, which
 * post work through handler and uiHandler. onCreate sets instance and userId before initViews and
 * initWebView, because the listeners and posted tasks read them. Back presses walk the WebView
 * history, with special cases for the search page and the injected page.
 */
package com.jaldavan.fyread.bookstore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.bookshelf.readbook.ChapterLoader;
import com.jaldavan.fyread.view.LoadingDialog;
import com.jaldavan.fyread.view.WebDialog;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 用于加载其他web页的Activity
 * 
 * 
 */
public class WebViewSecondActivity extends Activity {

	ImageView errorImage;
	Button retryButton;

	TextView titleView;

	/**
	 * Set to the newest activity in onCreate and never cleared, so with two instances it points at
	 * the later one.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public static WebViewSecondActivity instance;
	
	private SharedPreferences prefs;
	static String userId;

	/**
	 * Static, so listeners and tasks reach the WebView of the most recently initialised activity.
	 */
	static WebView webView;
	private PullToRefreshWebView pullRefreshView;
	WebDialog bookDialog;
	LoadingDialog progressDialog = null;

	/**
	 * Both handlers are created along with the activity, so they post to the main thread.
	 */
	Handler handler = new Handler();

	private ImageView backImage;

	String url = "";
	String lastUrl = "";

	ChapterLoader readBookLoader = null;

	Handler uiHandler = new WebViewSecondHandler(this);

	String injectedUrl = "";

	JSONObject downloadInfo;
	String action;

	private void initViews() {
		errorImage = (ImageView) findViewById(R.id.error_image);
		retryButton = (Button) findViewById(R.id.btn_retry);
		retryButton.setOnClickListener(new ReloadClickListener(this));

		pullRefreshView = (PullToRefreshWebView) findViewById(R.id.webview_mine);
		webView = pullRefreshView.getRefreshableView();

		backImage = (ImageView) findViewById(R.id.back_image);
		backImage.setOnClickListener(new BackClickListener(this));
		titleView = (TextView) findViewById(R.id.textTitle);

		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

	}

	@SuppressLint("JavascriptInterface")
	private void initWebView() {

		// Shown before loading starts, and onPageFinished dismisses it.
		showLoading();
		webView.setOnLongClickListener(new LongClickBlocker(this));

		webView.setWebViewClient(new WebViewClientImpl(this));

		webView.loadUrl(url);

		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(false);// 不让支持所以不用设置
		settings.setJavaScriptEnabled(true);

		// Pages call WebJsBridge methods as FyReader.methodName(...).
		webView.addJavascriptInterface(new WebJsBridge(WebViewSecondActivity.this), "FyReader");


	}

	final void showLoading() {
		handler.post(new ShowLoadingTask(this));
	}

	public void dismissLoading() {
		handler.post(new DismissLoadingTask(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second_webview);
		instance = this;
		MobclickAgent.onError(instance);

		getWindow().setWindowAnimations(0);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		prefs = getSharedPreferences("fyread_preferences",
				Context.MODE_PRIVATE);
		userId = prefs.getString("userid", "");
		
		// Null when the intent has no url extra, which replaces the empty default.
		url = getIntent().getStringExtra("url");

		initViews();


		initWebView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dismiss is posted, so it runs after onDestroy returns.
		dismissLoading();
	}





	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		// Other keys, and back with no history, fall through to the default key handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			try {
				WebBackForwardList webBackForwardList = webView
						.copyBackForwardList();
				if (webBackForwardList.getCurrentIndex() > 0) {
					String previousUrl = webBackForwardList.getItemAtIndex(
							webBackForwardList.getCurrentIndex() - 1).getUrl();

					String currentUrl = webBackForwardList.getItemAtIndex(
							webBackForwardList.getCurrentIndex()).getUrl();

					// When the previous entry is the search page, back is left to the default
					// handling instead of stepping into the search page.
					if (previousUrl.contains("http://g.bookstore.example/index.php/Search")) {
						result = super.onKeyDown(keyCode, event);
					} else {

						// Going back from the page whose url equals injectedUrl reloads the page
						// behind it 100 ms later.
						if (currentUrl
								.equalsIgnoreCase(injectedUrl)) {
							// 推广页的iframe嵌套网页

							webView.goBack();

							uiHandler.postDelayed(new ReloadRunnable(this), 100);

						} else {
							webView.goBack(); // goBack()表示返回WebView的上一页面

						}

					}
				} else {
					webView.goBack(); // goBack()表示返回WebView的上一页面

				}

			} catch (Exception e) {
				// Any failure while reading history falls back to the default key handling.
				result = super.onKeyDown(keyCode, event);
			}
		} else {

			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

}
