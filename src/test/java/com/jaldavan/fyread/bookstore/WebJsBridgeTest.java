/*
 * Exercises every FyReader call that a page in WebViewSecondActivity can make, through the
 * WebJsBridge attached to that activity's static webView. open() starts the activity on a book
 * page and plays a finished load, so the bridge sees a current URL and one history entry. params
 * holds the request parameters that the tests expect to be appended to URLs. Tests that finish the
 * activity call open() again before any further bridge calls.
 */
package com.jaldavan.fyread.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.webkit.WebView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import com.jaldavan.fyread.AppHost;
import com.jaldavan.fyread.FyTestRunner;
import com.jaldavan.fyread.PathConfig;
import com.jaldavan.fyread.R;
import com.jaldavan.fyread.bookshelf.readbook.ReadBookActivity;
import com.jaldavan.fyread.database.BookDao;
import com.jaldavan.fyread.database.BookShelfDao;
import com.jaldavan.fyread.model.BookBean;
import com.jaldavan.fyread.pay.PayActivity;
import com.jaldavan.fyread.share.ShareContentTwitter;
import com.jaldavan.fyread.util.CommonUtil;

/** FyReader on the second web page: each call a store page makes. */
@RunWith(FyTestRunner.class)
public class WebJsBridgeTest {

	private WebViewSecondActivity store;
	private WebView web;
	private WebJsBridge js;
	private String params;

	@Before
	public void setUp() throws Exception {
		AppHost.prepare();
		AppHost.launch();
		open();
		// Built from the activity's static userId after it has started, so it matches the
		// parameters the bridge appends.
		params = CommonUtil.buildRequestParams(store, WebViewSecondActivity.userId);
	}

	/**
	 * The webView is read from the static field on the activity, and the bridge is taken from its
	 * shadow.
	 */
	private void open() {
		store = AppHost.open(WebViewSecondActivity.class, new Intent(AppHost.app(), WebViewSecondActivity.class)
				.putExtra("url", "http://g.bookstore.example/index.php/Book/Index/bid/20010?"));
		web = WebViewSecondActivity.webView;
		js = (WebJsBridge) shadowOf(web).getJavascriptInterface("FyReader");
		// Robolectric does not record history from loadUrl, so the loaded URL is pushed by hand
		// and onPageFinished is fired as the engine would. Without this, getUrl and back
		// navigation would have no current page.
		shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
	}

	/**
	 * Lists the texts of the newest popup window, printed in list form such as "[text]".
	 */
	private String popup() {
		return AppHost.texts(shadowOf(AppHost.app()).getLatestPopupWindow().getContentView()).toString();
	}

	@Test
	public void startViewLoadsPageOrStoreDialog() {
		AppHost.page(() -> js.startView("http://web.bookstore.example/recharge_index.php?codedot=1", "0"));
		// A type "0" URL with a query gets the parameters appended directly, and loading it shows
		// the progress dialog again.
		assertEquals("http://web.bookstore.example/recharge_index.php?codedot=1" + params, shadowOf(web).getLastLoadedUrl());
		assertTrue(store.progressDialog.isShowing());
		AppHost.page(() -> js.startView("http://g.bookstore.example/index.php/Rank", "0"));
		// A URL with no query gets "?" before the parameters.
		assertEquals("http://g.bookstore.example/index.php/Rank?" + params, shadowOf(web).getLastLoadedUrl());
		AppHost.page(() -> js.startView("20043", "1"));
		// A type "1" book id becomes a book index URL on the bookstore host. This is not the host
		// that HomeScriptBridgeTest expects for the same id.
		assertEquals("http://bookstore.example/index.php/Book/Index/bid/20043?" + params, shadowOf(web).getLastLoadedUrl());

		AppHost.page(() -> js.startView("http://g.reader.example/index.php/Book/Buy?bid=20043", "2"));
		// A type "2" URL on another host opens no store dialog, so bookDialog stays null.
		assertNull(store.bookDialog);
		AppHost.page(() -> js.startView("http://bookstore.example/index.php/Book/Buy?bid=20043", "2"));
		// A type "2" URL on the bookstore host opens a dialog whose own WebView loads the URL plus
		// the parameters and carries its own WebJsBridge.
		assertTrue(store.bookDialog.isShowing());
		WebView dialogWeb = (WebView) store.bookDialog.findViewById(R.id.read_book_shop_web);
		assertEquals("http://bookstore.example/index.php/Book/Buy?bid=20043" + params, shadowOf(dialogWeb).getLastLoadedUrl());
		assertTrue(shadowOf(dialogWeb).getJavascriptInterface("FyReader") instanceof WebJsBridge);
	}

	@Test
	public void initReadDataOpensReaderOnFirstTrialChapter() {
		// freeRead with two chapter ids opens the reader on the first id. The next chapter is the
		// second id, the previous chapter is empty, and isFrom is "direct".
		AppHost.page(() -> js.initReadData("{\"Action\":\"freeRead\",\"Data\":{\"DownloadInfo\":{\"BookId\":\"20010\","
				+ "\"BookName\":\"逆仙\",\"DownloadUrl\":\"\",\"CoverPath\":\"20010\",\"BookAuthor\":\"斗蛐蛐\","
				+ "\"BookCategory\":\"玄幻\",\"BookChapterids\":[\"100953\",\"100954\"]}}}"));
		Intent read = AppHost.nextStarted(store);
		assertEquals(ReadBookActivity.class.getName(), read.getComponent().getClassName());
		assertEquals("[20010, 逆仙, 100953, 第一章 灵根, , 100954, direct]", extras(read, "bookId", "bookName",
				"chapterOrder", "chapterName", "pChapterOrder", "nChapterOrder", "isFrom"));
		// The cover is expected to be saved under picDir as the book id plus ".jpg", and the store
		// page then finishes.
		assertTrue(new File(PathConfig.picDir + "20010.jpg").exists());
		assertTrue(store.isFinishing());
	}

	@Test
	public void initReadDataOpensOrderedChapterOrTellsBadData() {
		// downloadChapter with ChapterId 110002 gives a previous chapter of 110001 and a next
		// chapter of 110003, and the book is put on the shelf with a fav value of "1".
		AppHost.page(() -> js.initReadData("{\"Action\":\"downloadChapter\",\"Data\":{\"DownloadInfo\":{"
				+ "\"BookId\":\"20101\",\"BookName\":\"星河旅人\",\"DownloadUrl\":\"\",\"CoverPath\":\"20101\","
				+ "\"IsNotWarn\":\"1\",\"ChapterId\":\"110002\"}}}"));
		Intent read = AppHost.nextStarted(store);
		assertEquals("[110002, 110001, 110003]", extras(read, "chapterOrder", "pChapterOrder", "nChapterOrder"));
		assertEquals("1", new BookShelfDao(store).getShelf("20101").getBookShelfFav());

		// The previous call finished the activity, so it is opened again before the bad-data case.
		open();
		// An empty Data object shows an error popup and leaves the page open.
		AppHost.page(() -> js.initReadData("{\"Action\":\"downloadChapter\",\"Data\":{}}"));
		assertEquals("[请求数据格失败，请从试！]", popup());
		assertFalse(store.isFinishing());
	}

	/**
	 * Joins the named extras in order as "[a, b, c]", so several values are compared in one
	 * assertion. A missing key prints "null", and an empty value leaves nothing between two
	 * commas. For example, keys whose values are "1", "" and "2" give "[1, , 2]".
	 */
	private static String extras(Intent intent, String... keys) {
		StringBuilder b = new StringBuilder();
		for (String key : keys) {
			b.append(b.length() == 0 ? "[" : ", ").append(intent.getExtras().get(key));
		}
		return b.append("]").toString();
	}

	@Test
	public void updataDirectsDropsTheBooksCachedChapterList() {
		BookDao dao = new BookDao(store);
		// Two chapters are stored for book 20010 and one for 20043, so the test can check that
		// only the named book loses its rows.
		for (String[] row : new String[][] { { "20010", "100953" }, { "20010", "100954" }, { "20043", "104147" } }) {
			BookBean chapter = new BookBean();
			chapter.setBookId(row[0]);
			chapter.setChapterId(row[1]);
			chapter.setChapterName("第一章");
			chapter.setBookVipChapter("0");
			chapter.setChapterCatalog("正文");
			chapter.setBookIsSubscribe("0");
			chapter.setBookFlag("20140511");
			dao.insertBook(chapter);
		}
		assertEquals(2, dao.getBookChapters("20010").size());
		// updataDirects is expected to delete every cached chapter of book 20010 while leaving
		// 20043's chapter in place.
		AppHost.page(() -> js.updataDirects("20010"));
		assertEquals(0, dao.getBookChapters("20010").size());
		assertEquals(1, dao.getBookChapters("20043").size());
	}

	@Test
	public void shareAndPayOpenTheirScreensAndDownloadStartFetchesApk() {
		AppHost.page(() -> js.share("逆仙", "一段话"));
		Intent share = AppHost.nextStarted(store);
		assertEquals(ShareContentTwitter.class.getName(), share.getComponent().getClassName());
		assertEquals("comments", share.getStringExtra("fromTag"));
		assertEquals("逆仙...一段话", share.getStringExtra("selection"));

		AppHost.page(() -> js.pay());
		Intent pay = AppHost.nextStarted(store);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		// The pay screen's URL must end with "?" and the request parameters.
		assertTrue(pay.getStringExtra("url").endsWith("?" + params));

		AppHost.page(() -> js.downloadStart("http://download.reader.example/apk/fyread_1.1.apk", "game", "g1"));
		assertTrue(ShadowToast.showedToast("开始下载..."));
		// Unlike the shelf's bridge, this download is expected under the fixed name fileName.apk
		// in the download folder. The test polls for it with a bound of 5000.
		File apk = new File(android.os.Environment.getExternalStorageDirectory(), "download/fileName.apk");
		assertTrue(AppHost.runUntil(apk::exists, 5000));
	}

	@Test
	public void pageDrivenBackCloseAndMessages() {
		AppHost.page(() -> js.showToast("已加入书架"));
		assertEquals("已加入书架", ShadowToast.getTextOfLatestToast());
		// The toast text is shown centered.
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
		AppHost.page(() -> js.alertDiaLog("余额不足"));
		assertEquals("[余额不足]", popup());

		// History now holds the book page and then the comment page.
		shadowOf(web).pushEntryToHistory("http://g.bookstore.example/index.php/Book/Comment?bid=20010");
		AppHost.page(() -> js.commentReturn(0));
		AppHost.page(() -> js.inputReturn());
		// After commentReturn(0) and inputReturn, the view has gone back to the book page, and a
		// reload follows later, so the test polls for it.
		assertEquals("http://g.bookstore.example/index.php/Book/Index/bid/20010?", web.getUrl());
		assertTrue(AppHost.runUntil(() -> shadowOf(web).getReloadInvocations() == 1, 1000));
		assertFalse(store.isFinishing());
		// With no earlier entry left, inputReturn finishes the activity.
		AppHost.page(() -> js.inputReturn());
		assertTrue(store.isFinishing());

		open();
		// commentReturn(1) finishes the page directly.
		AppHost.page(() -> js.commentReturn(1));
		assertTrue(store.isFinishing());
	}
}
