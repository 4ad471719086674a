/*
 * Drives the FyReader object that the shelf's store page calls (a HomeScriptBridge) and checks
 * what each call starts or changes. setUp boots the app to the shelf, then takes the bridge from
 * the pull-to-refresh WebView's shadow, so each test calls it the way page script would.
 * AppHost.page wraps each bridge call, and AppHost.nextStarted then reads the intent the shelf
 * started. The tests cover the URLs handed to the second web page, link routing, pay, share, APK
 * download and the shelf's find-page flag.
 */
package com.jaldavan.fyread.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.jaldavan.fyread.AppHost;
import com.jaldavan.fyread.FyTestRunner;
import com.jaldavan.fyread.R;
import com.jaldavan.fyread.bookshelf.BookShelfActivity;
import com.jaldavan.fyread.pay.PayActivity;
import com.jaldavan.fyread.share.ShareContentTwitter;
import com.jaldavan.fyread.util.CommonUtil;

/** FyReader on the shelf's store pages. */
@RunWith(FyTestRunner.class)
public class HomeScriptBridgeTest {

	private BookShelfActivity shelf;
	private HomeScriptBridge js;

	@Before
	public void setUp() throws Exception {
		AppHost.prepare();
		shelf = AppHost.startToShelf();
		// The bridge is looked up by the name "FyReader" that the page script uses, and is cast to
		// HomeScriptBridge. If the shelf's WebView were not the refreshable view inside
		// R.id.webview, this lookup would return null and every test would fail.
		js = (HomeScriptBridge) shadowOf(((PullToRefreshWebView) shelf.findViewById(R.id.webview)).getRefreshableView())
				.getJavascriptInterface("FyReader");
	}

	/**
	 * Runs startView as page script would, checks that it opened WebViewSecondActivity, and
	 * returns the URL that activity is to load.
	 */
	private String startView(String url, String type) {
		AppHost.page(() -> js.startView(url, type));
		Intent next = AppHost.nextStarted(shelf);
		assertEquals(WebViewSecondActivity.class.getName(), next.getComponent().getClassName());
		return next.getStringExtra("url");
	}

	@Test
	public void startViewOpensSecondWebPage() {
		// The request parameters are built from the stored userid, and the next check expects them
		// to begin "&userid=1". The expected URLs below are therefore literal URL text plus this
		// string.
		String params = CommonUtil.buildRequestParams(shelf, shelf.getSharedPreferences("fyread_preferences", 0)
				.getString("userid", ""));
		assertTrue(params.startsWith("&userid=1"));
		// Three rules are traced here. A type "0" URL that already has a query gets the parameters
		// appended directly. The type "0" rank URL passes through unchanged. A type "1" value of
		// "20043" becomes the book index URL ending in "bid/20043?" followed by the parameters.
		assertEquals("http://web.bookstore.example/recharge_index.php?codedot=0702" + params,
				startView("http://web.bookstore.example/recharge_index.php?codedot=0702", "0"));
		assertEquals("http://g.bookstore.example/index.php/Rank", startView("http://g.bookstore.example/index.php/Rank", "0"));
		assertEquals("http://g.bookstore.example/index.php/Book/Index/bid/20043?" + params, startView("20043", "1"));
	}

	@Test
	public void storeLinkToOtherSiteOpensInBrowser() {
		WebView store = ((PullToRefreshWebView) shelf.findViewById(R.id.webview)).getRefreshableView();
		String page = "http://g.bookstore.example/index.php/Book/Index/bid/20043";
		// A link on the store's own site returns true and is loaded into the same view, so the
		// last loaded URL becomes that page.
		assertTrue(shadowOf(store).getWebViewClient().shouldOverrideUrlLoading(store, page));
		assertEquals(page, shadowOf(store).getLastLoadedUrl());
		// A link to another site also returns true but is not loaded here: the last loaded URL
		// stays the store page, and the URL goes out as the data of a started intent.
		assertTrue(shadowOf(store).getWebViewClient().shouldOverrideUrlLoading(store, "http://news.other.test/"));
		assertEquals(page, shadowOf(store).getLastLoadedUrl());
		assertEquals("http://news.other.test/", AppHost.nextStarted(shelf).getDataString());
	}

	@Test
	public void payShareDownloadAndUpdateUi() {
		AppHost.page(() -> js.pay());
		assertEquals(PayActivity.class.getName(), AppHost.nextStarted(shelf).getComponent().getClassName());

		AppHost.page(() -> js.share("冰皇", "好书"));
		Intent share = AppHost.nextStarted(shelf);
		assertEquals(ShareContentTwitter.class.getName(), share.getComponent().getClassName());
		assertEquals("comments", share.getStringExtra("fromTag"));
		// The share text joins the title and the passage with "...", and "comments" is passed as
		// the source tag.
		assertEquals("冰皇...好书", share.getStringExtra("selection"));

		AppHost.page(() -> js.downloadStart("http://download.reader.example/apk/fyread_1.1.apk", "game", "g1"));
		assertTrue(ShadowToast.showedToast("开始下载..."));
		File downloads = new File(Environment.getExternalStorageDirectory(), "download");
		// The download runs in the background, so the test polls with a bound of 5000 until
		// exactly one file exists in the download folder, named as 13 digits followed by ".apk".
		assertTrue(AppHost.runUntil(() -> downloads.list() != null && downloads.list().length == 1
				&& downloads.list()[0].matches("\\d{13}\\.apk"), 5000));

		// This static flag outlives the test, so it is set first; updateUi must then clear it.
		BookShelfActivity.isLoadfindWebView = true;
		AppHost.page(() -> js.updateUi());
		assertFalse(BookShelfActivity.isLoadfindWebView);
	}
}
