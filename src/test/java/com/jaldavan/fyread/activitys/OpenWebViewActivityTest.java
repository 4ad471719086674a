/*
 * Follows a pushed URL from PushAgent.tap into OpenWebViewActivity. It checks that the page loads
 * with JavaScript enabled, that the same WebView loads links inside the page, and that Back starts
 * the shelf instead of only closing.
 */
package com.jaldavan.fyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.jaldavan.fyread.AppHost;
import com.jaldavan.fyread.FyTestRunner;
import com.jaldavan.fyread.R;
import com.jaldavan.fyread.bookshelf.BookShelfActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

/** A push message's web page: its URL, links inside, back to the shelf. */
@RunWith(FyTestRunner.class)
public class OpenWebViewActivityTest {

	@Test
	public void pushedUrlOpensInsideAndBackGoesToShelf() throws Exception {
		AppHost.prepare();
		// The app is launched first, so the push is tapped over an app that has already started.
		AppHost.launch();
		UMessage message = new UMessage();
		message.url = "http://g.reader.example/index.php/Activity/Show?id=7";
		PushAgent.getInstance(AppHost.app()).tap(message);
		OpenWebViewActivity page = AppHost.open(OpenWebViewActivity.class, shadowOf(AppHost.app()).getNextStartedActivity());
		WebView web = ((PullToRefreshWebView) page.findViewById(R.id.webView)).getRefreshableView();
		assertEquals(message.url, shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());

		String link = "http://g.reader.example/index.php/Activity/Join?id=7";
		// A return of true means the client handled the link itself; the next assert confirms it
		// loaded the link into the same view.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		assertEquals(link, shadowOf(web).getLastLoadedUrl());

		// Only a key-down event is sent, so the activity must start the shelf on key-down alone.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent back = shadowOf(page).getNextStartedActivity();
		assertEquals(BookShelfActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("readbook", back.getStringExtra("from"));
	}
}
