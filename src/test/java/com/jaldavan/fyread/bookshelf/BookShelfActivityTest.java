/*
 * Tests the bookshelf screen end to end against the ReaderServer test server. setUp prepares the
 * app, walks from the launcher to BookShelfActivity, and records the five shelf books and the
 * active network so that online() can remove and restore it. The helpers tap tabs, wait for the
 * grid to fill, read the next started intent and read what the static mainWebView last loaded. The
 * tests reach into the activity's fields such as bookGrid, firstSlotIcon and actionIcon.
 */
package com.jaldavan.fyread.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import com.jaldavan.fyread.AppHost;
import com.jaldavan.fyread.FyTestRunner;
import com.jaldavan.fyread.PathConfig;
import com.jaldavan.fyread.R;
import com.jaldavan.fyread.activitys.SystemSettingActivity;
import com.jaldavan.fyread.bookshelf.readbook.ReadBookActivity;
import com.jaldavan.fyread.bookstore.WebViewSecondActivity;
import com.jaldavan.fyread.bookstore.fatx.FatxUploadActivity;
import com.jaldavan.fyread.database.BookRecordDao;
import com.jaldavan.fyread.database.BookShelfDao;
import com.jaldavan.fyread.model.BookBean;
import com.jaldavan.fyread.share.ShareContentTwitter;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.util.BannerHolder;
import com.jaldavan.fyread.view.WebDialog;

import readerserver.ReaderServer;

/** The bookshelf screen's jobs, from the launcher to BookShelfActivity and on through its controls. */
@RunWith(FyTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookShelfActivityTest {

	private BookShelfActivity shelf;
	/**
	 * Ordered as getShelfNearBooks returns them: indexes 0 and 1 are the books in the two slots,
	 * and index 2 onward fill the grid.
	 */
	private List<BookBean> books;
	private ConnectivityManager cm;
	/**
	 * Kept so that online(true) can restore the same NetworkInfo the shelf started with.
	 */
	private NetworkInfo network;

	@Before
	public void setUp() throws Exception {
		AppHost.prepare();
		shelf = AppHost.startToShelf();
		books = new BookShelfDao(shelf).getShelfNearBooks();
		cm = (ConnectivityManager) shelf.getSystemService(Context.CONNECTIVITY_SERVICE);
		network = cm.getActiveNetworkInfo();
	}

	private void online(boolean on) {
		shadowOf(cm).setActiveNetworkInfo(on ? network : null);
	}

	private void toShelf() {
		AppHost.tap(shelf.findViewById(R.id.tab_bookshelf));
		// Waits up to 5000 ms until the grid has a child view for every adapter item, so cell(i)
		// returns a view that has been laid out.
		AppHost.runUntil(() -> shelf.bookGrid.getChildCount() == shelf.bookGrid.getCount(), 5000);
	}

	private View cell(int position) {
		// A child index equals the adapter position here only because toShelf waited until every
		// item had a child view.
		return shelf.bookGrid.getChildAt(position);
	}

	private Intent started(String component) {
		// Asserts the class of the next started screen and returns its intent so the caller can
		// check its extras.
		Intent next = AppHost.nextStarted(shelf);
		assertEquals(component, next.getComponent().getClassName());
		return next;
	}

	private String pageOf(Intent intent) {
		return intent.getStringExtra("url");
	}

	private String mainUrl() {
		// mainWebView is static, so this reads the last URL of the shared page view behind the
		// discover, profile and bookstore tabs.
		return shadowOf(BookShelfActivity.mainWebView).getLastLoadedUrl();
	}

	private static int resOf(android.graphics.drawable.Drawable drawable) {
		// Compares drawables by the resource they were created from rather than by identity.
		return shadowOf(drawable).getCreatedFromResId();
	}

	private Dialog longPressSlot() {
		// After AppHost.run(350), a long press on the first slot opens the book detail dialog,
		// which is returned as the latest dialog.
		AppHost.run(350);
		shelf.firstSlotIcon.performLongClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void tabsSetTitleHighlightPageAndAction() {
		String params = CommonUtil.buildRequestParams(shelf, shelf.userId);
		// Each row holds the tab id, the expected title, the page path on the main host (null for
		// the shelf tab, which loads no page) and the action icon resource.
		Object[][] tabs = { { R.id.tab_discover, "看看", "index.php/Discovery?" + params, R.drawable.ic_add_active },
				{ R.id.tab_profile, "个人中心", "index.php/User?" + params, R.drawable.ic_settings },
				{ R.id.tab_bookstore, "星河书城", "index.php?" + params, R.drawable.ic_store_active },
				{ R.id.tab_bookshelf, "我的书架", null, R.drawable.ic_remove } };
		for (Object[] tab : tabs) {
			AppHost.tap(shelf.findViewById((Integer) tab[0]));
			assertEquals(tab[1], shelf.titleText.getText().toString());
			TextView label = (TextView) ((ViewGroup) shelf.findViewById((Integer) tab[0])).getChildAt(1);
			assertEquals(Color.RED, label.getCurrentTextColor());
			if (tab[2] != null) {
				assertEquals("http://g.reader.example/" + tab[2], mainUrl());
			}
			// The shelf container is visible only on the tab that has no page, which is the shelf
			// tab.
			assertEquals(tab[2] == null, shelf.findViewById(R.id.shelf_container).isShown());
			assertEquals(tab[3], resOf(shelf.actionIcon.getDrawable()));
		}
	}

	@Test
	public void shelfShowsNewestInSlotsAndTheRestInGrid() {
		// Deleting the cover of books[2], the first grid book, makes its cell show the title text
		// instead of an image.
		assertTrue(new File(PathConfig.picDir + books.get(2).getBookId() + ".jpg").delete());
		toShelf();
		assertEquals(3, shelf.bookGrid.getCount());
		assertNotNull(shelf.firstSlotIcon.getDrawable());
		assertNotNull(shelf.secondSlotIcon.getDrawable());
		assertEquals(books.get(0).getBookId(), shelf.historyBooks.get(0).getBookId());
		assertEquals(books.get(1).getBookId(), shelf.historyBooks.get(1).getBookId());
		TextView noCover = (TextView) cell(0).findViewById(R.id.txt_bs_item_title);
		assertTrue(noCover.isShown());
		assertEquals(books.get(2).getBookName(), noCover.getText().toString());
		assertNotNull(((ImageView) cell(0).findViewById(R.id.iv_bs_item_img)).getDrawable());
		assertFalse(cell(1).findViewById(R.id.txt_bs_item_title).isShown());
		// Reuses cell 0 for position 1, whose book has a cover; the title shown for the coverless
		// book must be hidden again.
		shelf.shelfAdapter.getView(1, cell(0), shelf.bookGrid);
		assertFalse(noCover.isShown());
	}

	@Test
	public void openBookFetchesChapterThenReadsItFromCache() {
		toShelf();
		BookBean first = books.get(0);
		AppHost.tap(shelf.firstSlotIcon);
		Intent read = started(ReadBookActivity.class.getName());
		assertEquals(first.getBookId(), read.getStringExtra("bookId"));
		assertEquals(first.getChapterId(), read.getStringExtra("chapterOrder"));
		// nChapterOrder must be the id at index 1 of the server's chapter list for this book.
		assertEquals(ReaderServer.book(first.getBookId()).chapters.get(1).id, read.getStringExtra("nChapterOrder"));
		ReadBookActivity reader = AppHost.open(ReadBookActivity.class, read);
		assertEquals(first.getChapterId(), reader.chapterOrder);
		// The chapter file is written on the first open. With the network removed below, the third
		// open must still start the reader from that cached file.
		assertTrue(new File(CommonUtil.buildBookFilePath(first.getBookId(), first.getChapterId())).exists());

		// Grid position 0 is books[2], since the first two books sit in the slots.
		shelf.bookGrid.performItemClick(cell(0), 0, 0);
		assertEquals(books.get(2).getBookId(), started(ReadBookActivity.class.getName()).getStringExtra("bookId"));

		online(false);
		AppHost.tap(shelf.firstSlotIcon);
		assertEquals(first.getChapterId(), started(ReadBookActivity.class.getName()).getStringExtra("chapterOrder"));
	}

	@Test
	public void vipChapterNotBoughtOpensOrderPage() {
		BookBean book = books.get(0);
		String vip = ReaderServer.book(book.getBookId()).chapters.stream().filter(c -> c.price > 0).findFirst().get().id;
		// Moves the first book's progress to its first priced chapter. The far-future time is
		// there to keep the book in the first slot, which the tap below relies on.
		new BookShelfDao(shelf).updateChapterProgress(book.getBookId(), vip, "", "", "2099:01:01 00:00:000", "0");
		toShelf();
		AppHost.tap(shelf.firstSlotIcon);
		assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof WebDialog, 5000));
		WebView page = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.read_book_shop_web);
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("/index.php/Book/Order?bid=" + book.getBookId() + "&cid=" + vip));
		// An unbought priced chapter must show the order page, with bid and cid, in a WebDialog
		// and start no reader.
		assertNull(shadowOf(shelf).getNextStartedActivity());
	}

	@Test
	public void detailDialogShowsBookAndOpensPageAndShare() {
		toShelf();
		BookBean book = books.get(0);
		Dialog detail = longPressSlot();
		List<String> texts = AppHost.texts(detail.getWindow().getDecorView());
		assertTrue(texts.contains(book.getBookName()));
		assertTrue(texts.contains(shelf.getString(R.string.publisherDetail) + book.getBookAuthor()));
		assertTrue(texts.contains(shelf.getString(R.string.catagoryDetail) + book.getBookCategoryName()));
		assertNotNull(((ImageView) detail.findViewById(R.id.bookinfo_alert_dialog_bookcover_imageview)).getDrawable());

		// Tapping the abstract opens the book page on the bookstore host and closes the detail
		// dialog.
		AppHost.tap(detail.findViewById(R.id.bookinfo_alert_dialog_abstruct));
		assertEquals("http://web.bookstore.example/index.php/Book/Index/bid/" + book.getBookId(),
				pageOf(started(WebViewSecondActivity.class.getName())));
		assertFalse(detail.isShowing());

		// A second long press is needed because the first dialog has closed. The share text must
		// start with the share_apatchy string and the book name in 《》.
		AppHost.tap(longPressSlot().findViewById(R.id.bookinfo_alert_dialog_sharebook));
		Intent share = started(ShareContentTwitter.class.getName());
		assertTrue(share.getStringExtra("bookName").startsWith(shelf.getString(R.string.share_apatchy) + "《" + book.getBookName() + "》"));
		assertEquals("bookShelf", share.getStringExtra("fromTag"));
	}

	@Test
	public void deleteWithFilesRemovesBookCoverAndChapters() {
		toShelf();
		BookBean book = books.get(2);
		// Creates a chapter file so the test can check that the book's directory is removed when
		// the delete-files check box is ticked.
		assertTrue(CommonUtil.ensureBookDir(book.getBookId()));
		CommonUtil.writeTextFile(CommonUtil.buildBookFilePath(book.getBookId(), book.getChapterId()), "text");
		// Calls the grid's long-click listener directly for position 0 (books[2]) to reach the
		// same detail dialog that the slots open.
		shelf.bookGrid.getOnItemLongClickListener().onItemLongClick(shelf.bookGrid, cell(0), 0, 0);
		AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bookinfo_alert_dialog_delete));
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(AppHost.texts(confirm.getWindow().getDecorView()).contains(shelf.getString(R.string.btn_buy)));
		AppHost.tap(confirm.findViewById(R.id.delete_alert_checkbox));
		AppHost.tap(confirm.findViewById(R.id.delete_alert_dialog_confirm));
		assertNull(new BookShelfDao(shelf).getShelf(book.getBookId()));
		assertEquals(4, new BookShelfDao(shelf).getShelfNearBooks().size());
		assertFalse(new File(PathConfig.picDir + book.getBookId() + ".jpg").exists());
		assertFalse(new File(PathConfig.booksDir + book.getBookId()).exists());
	}

	@Test
	public void clearEmptiesShelfAndBooksComeBackToSlots() {
		toShelf();
		AppHost.tap(longPressSlot().findViewById(R.id.bookinfo_alert_dialog_clear));
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(AppHost.texts(confirm.getWindow().getDecorView()).contains(shelf.getString(R.string.btn_pay)));
		AppHost.tap(confirm.findViewById(R.id.delete_alert_dialog_confirm));
		assertTrue(new BookShelfDao(shelf).getShelfNearBooks().isEmpty());
		// The DAO is empty at once, but the grid empties through later work, so the test waits for
		// a count of 0.
		AppHost.runUntil(() -> shelf.bookGrid.getCount() == 0, 5000);
		assertFalse(shelf.firstSlotIcon.isShown());

		BookBean back = books.get(0);
		// After one book is added back through the DAO, returning to the shelf must show it in the
		// first slot again.
		new BookShelfDao(shelf).insertShelf(back.getBookId(), back.getBookName(), back.getChapterId(), "", "",
				CommonUtil.formatNow(), "0", "0", "0", back.getBookAuthor(), back.getBookCategoryName());
		toShelf();
		assertTrue(AppHost.runUntil(() -> shelf.firstSlotIcon.isShown(), 5000));
	}

	@Test
	public void editModeDeletesCheckedBooksButKeepsTwo() {
		// Edit mode shows a check box on the first slot and on each grid cell. With nothing
		// checked, Delete only shows a toast.
		toShelf();
		AppHost.tap(shelf.actionIcon);
		assertTrue(shelf.deleteCheckFirst.isShown());
		assertTrue(cell(0).findViewById(R.id.deleteCheck).isShown());
		View delete = shelf.findViewById(R.id.edit);
		AppHost.tap(delete);
		assertEquals("亲,请选择要移除的书", ShadowToast.getTextOfLatestToast());

		// Checking the three grid books plus the first slot would leave one of the five books, so
		// the removal is refused and all five remain.
		for (int i = 0; i < 3; i++) {
			((CheckBox) cell(i).findViewById(R.id.deleteCheck)).setChecked(true);
		}
		shelf.deleteCheckFirst.setChecked(true);
		AppHost.tap(delete);
		assertEquals("亲,书架还是保留2本书吧!", ShadowToast.getTextOfLatestToast());
		assertEquals(5, new BookShelfDao(shelf).getShelfNearBooks().size());

		// This leaves only grid cell 0 (books[2]) checked, which keeps four books and is allowed.
		// Edit mode ends after the delete.
		shelf.deleteCheckFirst.setChecked(false);
		((CheckBox) cell(1).findViewById(R.id.deleteCheck)).setChecked(false);
		((CheckBox) cell(2).findViewById(R.id.deleteCheck)).setChecked(false);
		AppHost.tap(delete);
		assertNull(new BookShelfDao(shelf).getShelf(books.get(2).getBookId()));
		assertEquals(4, new BookShelfDao(shelf).getShelfNearBooks().size());
		assertFalse(shelf.deleteCheckFirst.isShown());

		// The action icon enters edit mode again after a delete, so the mode's state was reset.
		AppHost.tap(shelf.actionIcon);
		assertTrue(shelf.deleteCheckFirst.isShown());
	}

	@Test
	public void continueStripOpensLastBookAndHides() {
		BookBean book = books.get(3);
		// A reading record for books[3] makes a newly opened shelf show the continue strip with
		// that book's name.
		new BookRecordDao(shelf).insertRecord(book.getBookId(), book.getBookName(), book.getChapterId(), "",
				book.getNextChapterId(), CommonUtil.formatNow(), "0", "0", "1", "0", "0");
		shelf = AppHost.open(BookShelfActivity.class, new Intent(shelf, BookShelfActivity.class));
		assertTrue(shelf.continueLayout.isShown());
		assertEquals("继续阅读 <<" + book.getBookName() + ">>", shelf.continueTitle.getText().toString());
		// After bt hides the strip, a new shelf is opened. Its previous_book must start the reader
		// at the recorded book and chapter.
		AppHost.tap(shelf.findViewById(R.id.bt));
		assertFalse(shelf.continueLayout.isShown());
		shelf = AppHost.open(BookShelfActivity.class, new Intent(shelf, BookShelfActivity.class));
		AppHost.tap(shelf.findViewById(R.id.previous_book));
		Intent read = started(ReadBookActivity.class.getName());
		assertEquals(book.getBookId(), read.getStringExtra("bookId"));
		assertEquals(book.getChapterId(), read.getStringExtra("chapterOrder"));
	}

	@Test
	public void bannerTapOpensWhatItsTypeNames() {
		toShelf();
		// Each row holds the banner open type, the open url, the expected screen class (null means
		// a plain ACTION_VIEW intent to the url) and the url that screen receives. Types db, hd
		// and sm use the given url or book id. a2, a3, a4 and d2 are given an empty url and open
		// fixed pages.
		String[][] banners = { { "db", "20101", WebViewSecondActivity.class.getName(),
				"http://g.reader.example/index.php/Book/Index/bid/20101?" + CommonUtil.buildRequestParams(shelf, shelf.userId) },
				{ "wl", "http://www.example.com/", null, "http://www.example.com/" },
				{ "hd", "http://g.reader.example/hd.php", WebViewSecondActivity.class.getName(), "http://g.reader.example/hd.php" },
				{ "sm", "http://g.reader.example/sm.php", WebViewSecondActivity.class.getName(), "http://g.reader.example/sm.php" },
				{ "a2", "", WebViewSecondActivity.class.getName(), "http://client.reader.example/client/bookstore_man.php?1=1" },
				{ "a3", "", WebViewSecondActivity.class.getName(), "http://client.reader.example/client/bookstore_woman.php?1=1" },
				{ "a4", "", WebViewSecondActivity.class.getName(), "http://client.reader.example/client/bookstore_finish.php?1=1" },
				{ "d2", "", WebViewSecondActivity.class.getName(),
						"http://api.bookstore.example/client/recharge_index.php?codedot=0702" } };
		// Each tap is also reported to the server, so the count must rise by one per row within
		// 5000 ms.
		int clicks = ReaderServer.bannerClicks();
		for (String[] banner : banners) {
			BannerHolder.getInstance().setOpenType(banner[0]);
			BannerHolder.getInstance().setOpenUrl(banner[1]);
			AppHost.tap(shelf.bannerImage);
			Intent next = AppHost.nextStarted(shelf);
			if (banner[2] == null) {
				assertEquals(Intent.ACTION_VIEW, next.getAction());
				assertEquals(banner[3], next.getDataString());
			} else {
				assertEquals(banner[2], next.getComponent().getClassName());
				assertEquals(banner[3], pageOf(next));
			}
		}
		assertTrue(AppHost.runUntil(() -> ReaderServer.bannerClicks() == clicks + banners.length, 5000));
	}

	@Test
	public void leftPanelOpensClosesAndLoadsGameOnce() {
		// newMsg shows at the start and must be gone once the panel has opened, with isnewstate
		// stored as false.
		assertTrue(shelf.findViewById(R.id.newMsg).isShown());
		int[] loads = { 0 };
		// Counts page starts on the left panel's WebView.
		shelf.leftPanelWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				loads[0]++;
			}
		});
		// Delivers the callbacks for the page loaded so far, which gives the counter its one
		// expected start. Opening and closing the panel three times must not load the page again.
		shadowOf(shelf.leftPanelWebView).performSuccessfulPageLoadClientCallbacks();
		View toggle = shelf.findViewById(R.id.action_button);
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
		for (boolean open : new boolean[] { true, false, true }) {
			AppHost.tap(toggle);
			assertTrue(AppHost.runUntil(() -> {
				// Each poll draws the decor view, which advances the sliding pane's settle
				// animation; without drawing, isOpen may never change.
				shelf.getWindow().getDecorView().draw(canvas);
				return shelf.slidingPane.isOpen() == open;
			}, 5000));
		}
		assertEquals(1, loads[0]);
		assertTrue(shadowOf(shelf.leftPanelWebView).getLastLoadedUrl().startsWith("http://g.reader.example/index.php/Game?"));
		assertFalse(shelf.findViewById(R.id.newMsg).isShown());
		assertFalse(shelf.prefs.getBoolean("isnewstate", true));
	}

	@Test
	public void discoverExtrasOpenMailPostSearchAndSettings() {
		AppHost.tap(shelf.findViewById(R.id.tab_discover));
		// Sets the static count and sends message 1 to the shelf's static handler; the badge is
		// checked after a 20 ms run.
		BookShelfActivity.str_fatx_count = "2";
		BookShelfActivity.mHandler.sendEmptyMessage(1);
		AppHost.run(20);
		TextView badge = (TextView) shelf.findViewById(R.id.fatxCount);
		assertTrue(badge.isShown());
		AppHost.tap(shelf.findViewById(R.id.fatxEntry));
		assertEquals("http://g.reader.example/index.php/Discovery/Mail?" + CommonUtil.buildRequestParams(shelf, shelf.userId),
				pageOf(started(WebViewSecondActivity.class.getName())));
		assertFalse(badge.isShown());
		assertEquals("0", BookShelfActivity.str_fatx_count);

		// The action icon's target depends on the tab: upload with the userId on discover, search
		// on bookstore and settings on profile.
		AppHost.tap(shelf.actionIcon);
		assertEquals(shelf.userId, started(FatxUploadActivity.class.getName()).getStringExtra("userId"));
		AppHost.tap(shelf.findViewById(R.id.tab_bookstore));
		AppHost.tap(shelf.actionIcon);
		assertEquals("http://g.novelsite.example/index.php/Search", pageOf(started(WebViewSecondActivity.class.getName())));
		AppHost.tap(shelf.findViewById(R.id.tab_profile));
		AppHost.tap(shelf.actionIcon);
		started(SystemSettingActivity.class.getName());
	}

	@Test
	public void pageErrorShowsRetryThatReloadsOnlyWhenOnline() {
		WebView web = BookShelfActivity.mainWebView;
		AppHost.tap(shelf.findViewById(R.id.tab_discover));
		// Simulates a host-lookup failure for the discover page, which replaces the page with the
		// retry button.
		shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "", mainUrl());
		assertTrue(shelf.retryButton.isShown());
		assertFalse(web.isShown());

		online(false);
		// Offline, retry shows a popup and leaves the page URL unchanged. Online, after a finished
		// load, retry loads loadIndexUrl and shows the page again.
		AppHost.tap(shelf.retryButton);
		PopupWindow popup = shadowOf(AppHost.app()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertTrue(AppHost.texts(popup.getContentView()).contains("您的网络好像有些异常哦，请重试"));
		assertTrue(mainUrl().contains("/Discovery?"));

		online(true);
		shadowOf(web).performSuccessfulPageLoadClientCallbacks();
		AppHost.tap(shelf.retryButton);
		assertEquals(BookShelfActivity.loadIndexUrl, mainUrl());
		assertTrue(web.isShown());
		assertFalse(shelf.retryButton.isShown());
	}

	@Test
	public void pullDownReloadsUntilPageLoaded() {
		WebView web = BookShelfActivity.mainWebView;
		// On a device the page takes the touches; the host's page has no size, so its frame does.
		((View) web.getParent()).setOnTouchListener((v, e) -> true);
		// All events share one timestamp. A down at y 10, moves from 30 to 450 in steps of 20 px,
		// and an up at 450 form the pull-down.
		long t = SystemClock.uptimeMillis();
		shelf.pullRefreshWebView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 30; y <= 450; y += 20) {
			shelf.pullRefreshWebView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		shelf.pullRefreshWebView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 450, 0));
		// The pull triggers exactly one reload. The refresh indicator stays until the chrome
		// client reports progress 100.
		assertTrue(AppHost.runUntil(() -> shadowOf(web).getReloadInvocations() == 1, 5000));
		assertTrue(shelf.pullRefreshWebView.isRefreshing());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertFalse(shelf.pullRefreshWebView.isRefreshing());
	}

	@Test
	public void giftNoticeThenBalanceHiddenByTap() {
		// The gift saved at sign-up is shown first. Within 10000 ms the balance replaces it, and
		// the saved gift is cleared to an empty string.
		String gift = shelf.prefs.getString("str_sendFybi", "");
		assertFalse(gift.isEmpty() || gift.equals("0"));
		assertEquals("赠送" + gift + "星河币", shelf.sendTipText.getText().toString());
		assertTrue(shelf.sendTipText.isShown());
		assertTrue(AppHost.runUntil(() -> shelf.balanceText != null && shelf.balanceText.isShown(), 10000));
		assertEquals("您的余额：" + gift + "星河币", shelf.balanceText.getText().toString());
		assertFalse(shelf.sendTipText.isShown());
		assertEquals("", shelf.prefs.getString("str_sendFybi", null));
		AppHost.tap(shelf.balanceText);
		assertFalse(shelf.balanceText.isShown());
	}

	/**
	 * Only the option whose id equals anim has the selected background and white text. Both
	 * switches show the same on or off state.
	 */
	private static void assertShown(SettingActivity screen, int anim, boolean on) {
		for (int id : new int[] { R.id.scroll_none, R.id.scroll_slice, R.id.scroll_splice }) {
			TextView option = (TextView) screen.findViewById(id);
			assertEquals(id == anim ? R.drawable.option_selected : R.drawable.option_normal, resOf(option.getBackground()));
			assertEquals(id == anim ? Color.WHITE : screen.getResources().getColor(R.color.gray), option.getCurrentTextColor());
		}
		for (int id : new int[] { R.id.is_volume, R.id.is_light }) {
			assertEquals(on ? R.drawable.switch_on : R.drawable.switch_off, resOf(screen.findViewById(id).getBackground()));
		}
	}

	@Test
	public void readingSettingsFromReaderAreStoredAndShown() {
		toShelf();
		AppHost.tap(shelf.firstSlotIcon);
		ReadBookActivity reader = AppHost.open(ReadBookActivity.class, started(ReadBookActivity.class.getName()));
		AppHost.tap(reader.findViewById(R.id.ll_setting));
		Intent intent = AppHost.nextStarted(reader);
		SettingActivity screen = AppHost.open(SettingActivity.class, intent);
		assertShown(screen, R.id.scroll_slice, false);
		// Each row pairs an option with the trun_anim value it stores, compared exactly as the app
		// writes it.
		Object[][] anims = { { R.id.scroll_splice, "sploce" }, { R.id.scroll_slice, "slice" }, { R.id.scroll_none, "none" } };
		for (Object[] anim : anims) {
			AppHost.tap(screen.findViewById((Integer) anim[0]));
			assertEquals(anim[1], shelf.prefs.getString("trun_anim", ""));
			assertShown(screen, (Integer) anim[0], false);
		}
		AppHost.tap(screen.findViewById(R.id.is_volume));
		AppHost.tap(screen.findViewById(R.id.is_light));
		assertTrue(shelf.prefs.getBoolean("is_volume", false) && shelf.prefs.getBoolean("is_light", false));
		// A newly opened settings screen must show the stored choices: none selected and both
		// switches on.
		assertShown(AppHost.open(SettingActivity.class, intent), R.id.scroll_none, true);
		// screen is still the first instance, and its volume switch now turns the setting off.
		AppHost.tap(screen.findViewById(R.id.is_volume));
		assertFalse(shelf.prefs.getBoolean("is_volume", true));
	}

	@Test
	public void backKeyAsksThenSignsOutAndFinishes() throws Exception {
		// A file under webviewCache lets the test check that the cache folder is removed on exit.
		File cache = new File(shelf.getCacheDir(), "webviewCache/page");
		cache.getParentFile().mkdirs();
		assertTrue(cache.createNewFile());
		// Cancel must only close the dialog. Confirm must delete the cache folder, sign out,
		// finish the activity and kill the process, yet leave the shelf books in place.
		shelf.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(AppHost.texts(exit.getWindow().getDecorView()).contains(shelf.getString(R.string.doYouWantTOExit)));
		AppHost.tap(exit.findViewById(R.id.common_alert_dialog_cancle));
		assertFalse(exit.isShowing());
		assertFalse(shelf.isFinishing());

		shelf.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.common_alert_dialog_confirm));
		assertFalse(cache.getParentFile().exists());
		assertFalse(shelf.prefs.getBoolean("islogin", true));
		assertTrue(shelf.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertEquals(5, new BookShelfDao(shelf).getShelfNearBooks().size());
	}
}
