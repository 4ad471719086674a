/*
 * Tests WebViewSecondActivity as a user meets it: the spinner and title while loading, the error
 * view with retry, link routing, and back navigation through history. setUp builds the start URL
 * the way the shelf does, through HomeScriptBridge.startView with type "1", and opens the activity
 * with that intent, so the first load carries the user parameters. loaded() and backKey() stand in
 * for the web engine finishing a page and for the hardware back key. Each is followed by a short
 * run of the main looper so that posted work lands before the assertions.
 */
package com.jaldavan.fyread.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.jaldavan.fyread.AppHost;
import com.jaldavan.fyread.FyTestRunner;
import com.jaldavan.fyread.R;
import com.jaldavan.fyread.bookshelf.BookShelfActivity;

/** The second web page: load with spinner and title, load error and retry, back through history. */
@RunWith(FyTestRunner.class)
public class WebViewSecondActivityTest {

	/**
	 * A second page on the store's own site, pushed after the start page to give back navigation
	 * something to step over.
	 */
	private static final String PAGE = "http://g.bookstore.example/index.php/Book/Comment?bid=20010";

	private WebViewSecondActivity store;
	private WebView web;
	private String start;

	@Before
	public void setUp() throws Exception {
		AppHost.prepare();
		BookShelfActivity shelf = AppHost.startToShelf();
		// Run inside AppHost.page like page script, so start is the exact URL the shelf would hand
		// over.
		AppHost.page(() -> new HomeScriptBridge(shelf).startView("20010", "1"));
		Intent intent = AppHost.nextStarted(shelf);
		start = intent.getStringExtra("url");
		store = AppHost.open(WebViewSecondActivity.class, intent);
		web = WebViewSecondActivity.webView;
	}

	/** What the web engine does when the page at url has loaded. */
	private void loaded(String url) {
		// Robolectric keeps no history of its own, so each simulated load adds the entry that
		// getUrl and goBack will read.
		shadowOf(web).pushEntryToHistory(url);
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		AppHost.run(100);
	}

	private void backKey() {
		// Both the down and the up event are sent, so the test holds whichever of the two the
		// activity handles.
		store.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		store.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppHost.run(100);
	}

	@Test
	public void loadsGivenUrlWithSpinnerUntilPageFinished() {
		assertTrue(start.contains("/bid/20010?&userid="));
		assertEquals(start, shadowOf(web).getLastLoadedUrl());
		assertTrue(store.progressDialog.isShowing());
		loaded(start);
		// Once the page has finished, the spinner is dismissed and its field is cleared to null,
		// and the title is copied from the WebView.
		assertEquals(null, store.progressDialog);
		assertEquals(web.getTitle(), store.titleView.getText().toString());
	}

	@Test
	public void loadErrorShowsRetryWhichReloadsOrTellsOffline() {
		loaded(start);
		// Error code -2 hides the WebView and shows the error image with its retry button.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", start);
		assertEquals(View.GONE, web.getVisibility());
		assertEquals(View.VISIBLE, store.findViewById(R.id.error_image).getVisibility());
		ConnectivityManager cm = (ConnectivityManager) store.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		// The current network is kept so it can be restored after simulating no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		AppHost.tap(store.findViewById(R.id.btn_retry));
		// Without an active network, retry does not reload; it shows an offline message instead.
		assertEquals(0, shadowOf(web).getReloadInvocations());
		assertEquals("[您的网络好像有些异常哦，请重试]",
				AppHost.texts(shadowOf(AppHost.app()).getLatestPopupWindow().getContentView()).toString());
		shadowOf(cm).setActiveNetworkInfo(network);
		AppHost.tap(store.findViewById(R.id.btn_retry));
		assertEquals(1, shadowOf(web).getReloadInvocations());
		// After a reload ends in a successful load, the WebView is visible again and retry is
		// hidden.
		loaded(start);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.GONE, store.findViewById(R.id.btn_retry).getVisibility());
	}

	/** A link to the app's own site loads here, with FyReader; one to another site opens in the browser. */
	@Test
	public void linkToOtherSiteOpensInBrowser() {
		loaded(start);
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, PAGE));
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://news.other.test/a?b=1"));
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
		Intent browser = AppHost.nextStarted(store);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://news.other.test/a?b=1", browser.getDataString());
	}

	@Test
	public void backStepsThroughHistoryThenFinishes() {
		loaded(start);
		loaded(PAGE);
		// The on-screen back image steps back one history entry without finishing.
		AppHost.tap(store.findViewById(R.id.back_image));
		assertEquals(start, web.getUrl());
		assertFalse(store.isFinishing());
		// At the first entry there is nothing to go back to, so back finishes the activity.
		backKey();
		assertTrue(store.isFinishing());
	}

	@Test
	public void backAfterSearchPageFinishes() {
		loaded("http://g.bookstore.example/index.php/Search?key=x");
		loaded(PAGE);
		// When the previous entry is a search page, back finishes the activity instead of
		// returning to the search.
		backKey();
		assertTrue(store.isFinishing());
	}

	@Test
	public void backFromMarkedPageReloadsThePageBefore() {
		loaded(start);
		loaded(PAGE);
		// infatx marks the current page, so going back from it reloads the page before it; the
		// reload is polled for.
		AppHost.page(() -> ((WebJsBridge) shadowOf(web).getJavascriptInterface("FyReader")).infatx(PAGE));
		backKey();
		assertEquals(start, web.getUrl());
		assertTrue(AppHost.runUntil(() -> shadowOf(web).getReloadInvocations() == 1, 1000));
	}
}
