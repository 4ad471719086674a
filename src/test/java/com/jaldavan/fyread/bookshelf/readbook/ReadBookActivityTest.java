/*
 * Drives the reader activity under Robolectric with native drawing, opening it the way the shelf
 * grid, the contents page or a store page would. It checks page turns, chapter changes, saved
 * progress, display settings, bookmarks, the contents list, paid chapters, the end-of-book rating
 * and the prompts shown on leaving. setUp prepares the host, turns volume paging on and shows the
 * shelf tab. Each test then opens a reader through openFromShelf or openNext, which store it in r,
 * the field the touch, key, settle and page-check helpers all act on. Results are read from the
 * page factory's fields, from a bitmap comparison of the drawn page, and from ReaderServer and the
 * DAOs.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.jaldavan.fyread.AppHost;
import com.jaldavan.fyread.FyTestRunner;
import com.jaldavan.fyread.R;
import com.jaldavan.fyread.bookshelf.BookShelfActivity;
import com.jaldavan.fyread.bookshelf.SettingActivity;
import com.jaldavan.fyread.bookstore.WebJsBridge;
import com.jaldavan.fyread.bookstore.WebViewSecondActivity;
import com.jaldavan.fyread.database.BookChapterDao;
import com.jaldavan.fyread.database.BookDao;
import com.jaldavan.fyread.database.BookRecordDao;
import com.jaldavan.fyread.database.BookShelfDao;
import com.jaldavan.fyread.database.BookmarkDao;
import com.jaldavan.fyread.model.BookBean;
import com.jaldavan.fyread.net.HttpRequest;
import com.jaldavan.fyread.pay.PayActivity;
import com.jaldavan.fyread.share.ShareContentTwitter;
import com.jaldavan.fyread.view.ActionDialog;

import readerserver.ReaderServer;

/**
 * The reader's jobs, opened as the shelf, the contents page or a store page opens it. Book 20064
 * (first on the shelf grid) has chapters 106236-106239, the last a VIP chapter; at font size 34 its
 * first chapter takes two pages.
 */
@RunWith(FyTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadBookActivityTest {

	/**
	 * The preference file the reader reads; tests write settings such as font size or turn
	 * animation here before opening a reader, so the new reader starts with them.
	 */
	private SharedPreferences prefs;
	/**
	 * Read once the shelf has started, with an empty string when unset; it builds the expected
	 * order and store URLs and keys ReaderServer's per-user state.
	 */
	private String user;
	/**
	 * Started in setUp and kept for the whole test: grid taps start readers from it, and the
	 * leaving and end-of-book tests check its shelf container afterwards.
	 */
	private BookShelfActivity shelf;
	/**
	 * Assigned by openFromShelf and openNext, so after a test opens a second reader every helper
	 * works on the newest one.
	 */
	private ReadBookActivity r;

	@Before
	public void setUp() throws Exception {
		// Must run before the preferences and the shelf are touched.
		AppHost.prepare();
		prefs = AppHost.app().getSharedPreferences("fyread_preferences", Context.MODE_PRIVATE);
		shelf = AppHost.startToShelf();
		user = prefs.getString("userid", "");
		// commit() writes synchronously, so the reader opened next always sees volume paging on
		// unless a test turns it off.
		prefs.edit().putBoolean("is_volume", true).commit();
		// Frames run after the tab switch so the grid has laid out its children before
		// openFromShelf reads them by index.
		AppHost.tap(shelf.findViewById(R.id.tab_bookshelf));
		AppHost.run(500);
	}

	/** Taps a book on the shelf grid; the reader it opens. */
	private ReadBookActivity openFromShelf(int position) {
		// getChildAt only returns laid-out children, so position must be one of the visible cells:
		// 0 is book 20064 and 2 is book 20078.
		GridView grid = (GridView) shelf.findViewById(R.id.favTopBg);
		AppHost.run(350);
		// The item id passed is the position itself.
		grid.performItemClick(grid.getChildAt(position), position, position);
		// The reader is built from the intent the shelf started last, so nothing else may start an
		// activity between the click and this call.
		return r = AppHost.open(ReadBookActivity.class, AppHost.nextStarted(shelf));
	}

	private ReadBookActivity openFromShelf(int position, int fontSize) {
		// Stored before opening because the page layout is built at open; at 34 the first chapter
		// spans two pages, while at 32 it fits on one.
		prefs.edit().putInt("fontsize", fontSize).commit();
		return openFromShelf(position);
	}

	/** A finger on the page from x1 to x2 (a tap when equal); the screen then shows the turn. */
	private void touch(float x1, float x2) {
		// Frames run first so the previous gesture and its handlers have finished before a new one
		// starts.
		AppHost.run(350);
		long t = SystemClock.uptimeMillis();
		// Down, move and up 20 ms apart at height 200; in the tests, taps at x 280 turn forward
		// and at 40 turn back, and drags 250→50 and 50→250 do the same.
		r.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, 200, 0));
		r.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x2, 200, 0));
		r.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x2, 200, 0));
		settle();
	}

	private boolean key(int code) {
		AppHost.run(350);
		// Only the down event's result is returned; the up is always sent so the key does not stay
		// pressed for the next call.
		boolean used = r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		settle();
		return used;
	}

	/** Frames until the page turn has ended. */
	private void settle() {
		// Drawing the window makes the framework call the page view's computeScroll, which
		// advances the scroller; without drawing, the turn would never finish and the wait would
		// time out after 5000 ms.
		AppHost.runUntil(() -> {
			screen(r);
			return r.readPageView.scroller.isFinished();
		}, 5000);
		// One more frame after the scroller stops so the shown bitmap is the settled page and not
		// a mid-turn frame.
		screen(r);
	}

	private void waitChapter(String chapterId) {
		// Chapters load asynchronously, so chapterOrder is polled for up to 10 s and the test
		// fails if the chapter never arrives.
		assertTrue(AppHost.runUntil(() -> chapterId.equals(r.chapterOrder), 10000));
		settle();
	}

	/** A frame of the window, as the display draws it. */
	private static Bitmap screen(Activity a) {
		View root = a.getWindow().getDecorView();
		// Sized to the whole decor view, so menus and popups drawn over the page appear in the
		// frame too, as the bookmark ribbon check needs.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		return b;
	}

	/** The page bitmap the reader shows. */
	private Bitmap shown() throws Exception {
		// currentBitmap is private to ReadPageView, so it is read by reflection; renaming that
		// field breaks every page check.
		Field f = ReadPageView.class.getDeclaredField("currentBitmap");
		f.setAccessible(true);
		return (Bitmap) f.get(r.readPageView);
	}

	/** The page on the screen is the page the reader holds (not an old or empty one). */
	private boolean showsPage() throws Exception {
		Bitmap shown = shown();
		// Bitmap.sameAs also compares the pixel config, so the check only passes when the reader's
		// bitmap is RGB_565 as well.
		Bitmap page = Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.RGB_565);
		r.pageFactory.drawPage(new Canvas(page));
		// the body only: the header and % are drawn with the paint the footer leaves behind
		int w = page.getWidth(), h = page.getHeight() - 70;
		// An empty line list fails first, so two blank bitmaps that happen to match never count as
		// a shown page.
		return !r.pageFactory.lines.isEmpty()
				&& Bitmap.createBitmap(shown, 0, 30, w, h).sameAs(Bitmap.createBitmap(page, 0, 30, w, h));
	}

	private String firstLine() {
		// Throws when the page has no lines; laid-out lines keep the two full-width spaces that
		// indent each paragraph.
		return r.pageFactory.lines.get(0);
	}

	private int pageColor() throws Exception {
		// A pixel in the left margin at row 150 sits inside the body band and off the text, so it
		// gives the page background.
		return shown().getPixel(2, 150);
	}

	/**
	 * The limits match RGB_565 rounding: red and blue keep 5 bits (steps of 8) and green keeps 6
	 * (steps of 4), so a resource colour of 0xFF reads back as 0xF8, a difference of 7, under the
	 * limit of 9.
	 */
	private static boolean near(int a, int b) {
		return Math.abs(Color.red(a) - Color.red(b)) < 9 && Math.abs(Color.green(a) - Color.green(b)) < 5
				&& Math.abs(Color.blue(a) - Color.blue(b)) < 9;
	}

	private String toast() {
		// Tests put the expected text first in equals, so a null here fails the wait instead of
		// throwing.
		return ShadowToast.getTextOfLatestToast();
	}

	private String popup() {
		// The first text in the newest popup window; it throws if no popup has been shown.
		return AppHost.texts(shadowOf(AppHost.app()).getLatestPopupWindow().getContentView()).get(0);
	}

	/** The contents page the reader's menu opens, with its list loaded. */
	private BookDirectsMarksActivity contents() {
		// Opens the contents page from the reader's menu bar and waits until the catalogue shows
		// four rows, so it suits only books listing four chapters, as 20064 and 20078 do here.
		AppHost.tap(r.findViewById(R.id.ll_directory));
		BookDirectsMarksActivity d = AppHost.open(BookDirectsMarksActivity.class, shadowOf(r).getNextStartedActivity());
		assertTrue(AppHost.runUntil(() -> d.catalogListView.getCount() == 4, 5000));
		return d;
	}

	/** A reply whose body breaks off: reading it fails. */
	private static HttpRequest brokenReply() {
		HttpRequest reply = new HttpRequest();
		// The stream throws on its first read and the length is -1 (unknown), so any callback that
		// reads the body hits an IOException.
		reply.setResponseEntity(new InputStreamEntity(new InputStream() {
			public int read() throws IOException {
				throw new IOException("connection reset");
			}
		}, -1));
		return reply;
	}

	private ReadBookActivity openNext(Activity from) {
		// Opens whichever reader `from` started last and makes it r, so the helpers follow the new
		// reader.
		return r = AppHost.open(ReadBookActivity.class, AppHost.nextStarted(from));
	}

	@Test
	public void shelfOpensAtSavedOffsetAndLeavingSavesProgressAndRecord() throws Exception {
		// Sent before the reader opens, so a receiver registered later still gets level 57 of 100
		// from the sticky broadcast.
		AppHost.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57).putExtra("scale", 100));
		openFromShelf(0, 34);
		assertEquals("第一章 入职", r.pageFactory.headerText);
		// At offset 0 the progress text is written with two decimals and a trailing space.
		assertEquals("0.00% ", r.pageFactory.progressText);
		assertEquals(57, ReadBookActivity.batteryLevel);
		assertTrue(firstLine().startsWith("　　周明第一天上"));
		assertTrue(showsPage());
		// A tap at 280 turns to the second page, so the start offset moves past 0.
		touch(280, 280);
		int offset = r.pageFactory.startPos;
		assertTrue(offset > 0);
		// Back finishes the reader, and the same offset is then found as a string in both the
		// shelf table and the reading record.
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(r.isFinishing());
		assertEquals(String.valueOf(offset), new BookShelfDao(r).getShelf("20064").getBookReadPro());
		assertEquals(String.valueOf(offset), new BookRecordDao(r).getRecord("20064").getBookReadPro());
		// A freshly started shelf names the book in its continue-reading line, showing the record
		// was saved.
		assertTrue(AppHost.texts(AppHost.startToShelf().getWindow().getDecorView()).contains("继续阅读 <<我的美女老总>>"));

		// No font size is passed, so the stored 34 still applies and the saved offset points at
		// the same page.
		openFromShelf(0);
		assertEquals(offset, r.pageFactory.startPos);
		assertTrue(showsPage());
	}

	@Test
	public void pagesTurnByTapDragAndVolumeKeysInEachMode() throws Exception {
		// Each turn animation is stored under its key as spelled; a new reader is opened per mode
		// because the setting is read at open.
		for (String mode : new String[] { "sploce", "slice", "none" }) {
			prefs.edit().putString("trun_anim", mode).commit();
			openFromShelf(0, 34);
			touch(280, 280);
			assertTrue(r.pageFactory.startPos > 0 && showsPage());
			touch(40, 40);
			assertTrue(r.pageFactory.startPos == 0 && showsPage());
			touch(250, 50);
			assertTrue(r.pageFactory.startPos > 0 && showsPage());
			touch(50, 250);
			assertTrue(r.pageFactory.startPos == 0 && showsPage());
			assertTrue(key(KeyEvent.KEYCODE_VOLUME_DOWN));
			assertTrue(r.pageFactory.startPos > 0 && showsPage());
			assertTrue(key(KeyEvent.KEYCODE_VOLUME_UP));
			assertTrue(r.pageFactory.startPos == 0 && showsPage());
			// Every turn in the loop stays inside the two pages of the first chapter.
			assertEquals("106236", r.chapterOrder);
			// Closes the reader so the next mode is read by a new one.
			key(KeyEvent.KEYCODE_BACK);
		}
		// With volume paging off, the reader does not consume volume down and the page stays at
		// offset 0.
		prefs.edit().putBoolean("is_volume", false).commit();
		openFromShelf(0);
		assertFalse(key(KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(0, r.pageFactory.startPos);
	}

	/** A tap turns, and a drag back ends within the tap's double-click window (frames between). */
	@Test
	public void dragEndedSoonAfterATapStillTurns() throws Exception {
		openFromShelf(0, 34);
		AppHost.run(350);
		long t = SystemClock.uptimeMillis();
		// A tap at 280 starts a forward turn.
		r.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 280, 200, 0));
		r.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 280, 200, 0));
		// 40 ms and one computeScroll step leave that turn still animating when the drag begins.
		AppHost.run(40);
		r.readPageView.computeScroll();
		// The drag back starts 100 ms after the tap and moves 50→250; the page must end on offset
		// 0 with no turn left running.
		r.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, 50, 200, 0));
		r.readPageView.computeScroll();
		r.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_MOVE, 250, 200, 0));
		r.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_UP, 250, 200, 0));
		settle();
		assertTrue(r.pageFactory.startPos == 0 && showsPage());
		assertFalse(r.readPageView.isTurning);
	}

	@Test
	public void ringerSilencedForVolumePagingIsRestoredOnLeaving() {
		AudioManager audio = (AudioManager) AppHost.app().getSystemService(Context.AUDIO_SERVICE);
		// A non-zero ring volume of 5 is what the reader must keep and restore.
		audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		openFromShelf(0, 34);
		// Volume paging silences the ringer while a volume key turns pages.
		key(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		// The ring volume is zeroed while silenced, so a 5 read back after pausing can only come
		// from the value the reader kept before silencing.
		audio.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
		// Called directly to leave the reader without finishing it.
		r.onPause();
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
	}

	@Test
	public void chapterEndsOpenTheNextChapterAndStartsTheEndOfThePrevious() throws Exception {
		openFromShelf(0, 34);
		// Two forward taps at size 34 pass the chapter's last page, so the next chapter loads.
		touch(280, 280);
		touch(280, 280);
		waitChapter("106237");
		assertEquals("第二章 合同", r.pageFactory.headerText);
		assertTrue(firstLine().startsWith("　　合同里藏着") && showsPage());
		// Turning back from a chapter's first page opens the previous chapter at its last page,
		// where the end offset equals the file size.
		touch(40, 40);
		assertEquals("106236", r.chapterOrder);
		assertEquals(r.pageFactory.fileSize, r.pageFactory.endPos);
		assertTrue(r.pageFactory.startPos > 0 && showsPage());
		// Forward from that last page returns to the start of the second chapter.
		touch(280, 280);
		assertEquals("106237", r.chapterOrder);
		assertTrue(r.pageFactory.startPos == 0 && showsPage());
	}

	@Test
	public void middleTapShowsMenusAndBackHidesThem() {
		openFromShelf(0);
		long t = SystemClock.uptimeMillis();
		// A tap in the middle of the screen opens the menus instead of turning.
		r.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.screenWidth / 2, r.screenHeight / 2, 0));
		r.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, r.screenWidth / 2, r.screenHeight / 2, 0));
		AppHost.run(100);
		assertEquals(View.VISIBLE, r.topBar.getVisibility());
		assertEquals(View.VISIBLE, r.bottomMenuBar.getVisibility());
		assertTrue(AppHost.texts(r.topBar).contains("我的美女老总"));
		// The first back is consumed to hide the menus and leaves the reader open; only a second
		// back finishes it and saves the offset.
		assertTrue(key(KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, r.topBar.getVisibility());
		assertEquals(View.GONE, r.bottomMenuBar.getVisibility());
		assertFalse(r.isFinishing());
		touch(280, 280);
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(r.isFinishing());
		assertEquals(String.valueOf(r.pageFactory.startPos), new BookShelfDao(r).getShelf("20064").getBookReadPro());
	}

	@Test
	public void fontSizeStepsWithinLimitsAndRelaysTheSameChapter() throws Exception {
		// At 32 the first chapter fits on one page, so a single volume-down turn reaches the
		// second chapter.
		openFromShelf(0, 32);
		key(KeyEvent.KEYCODE_VOLUME_DOWN);
		waitChapter("106237");
		String line = firstLine();
		AppHost.tap(r.findViewById(R.id.ll_font));
		View panel = r.popupWindow.getContentView();
		TextView size = (TextView) panel.findViewById(R.id.font_Size);
		// 32 steps up to 34, the maximum, and the label marks it as the limit.
		AppHost.tap(panel.findViewById(R.id.providefontsize));
		assertEquals("当前字号： 34(最大)", size.getText().toString());
		assertEquals(34, prefs.getInt("fontsize", 0));
		assertEquals("106237", r.chapterOrder);
		assertEquals("第二章 合同", r.pageFactory.headerText);
		// At the larger size fewer characters fit, so the new first line is a strict prefix of the
		// line laid out at 32 in the same chapter.
		assertTrue(line.startsWith(firstLine()) && !line.equals(firstLine()) && showsPage());
		// A further tap at the maximum leaves the size at 34.
		AppHost.tap(panel.findViewById(R.id.providefontsize));
		assertEquals(34, prefs.getInt("fontsize", 0));
		AppHost.tap(panel.findViewById(R.id.providefontsize_min));
		assertEquals("当前字号： 32", size.getText().toString());
		assertEquals(32, prefs.getInt("fontsize", 0));
		// Going back down to 32 lays the chapter out exactly as before.
		assertEquals(line, firstLine());
	}

	@Test
	public void brightnessStepsAndAutoAreAppliedAndStored() {
		openFromShelf(0);
		AppHost.tap(r.findViewById(R.id.ll_font));
		View panel = r.popupWindow.getContentView();
		TextView label = (TextView) panel.findViewById(R.id.brightnessText);
		// Each step moves the stored brightness by 25 on a 0–255 scale; the label shows it as a
		// whole percent, so 50 gives 19.6% and reads 20.
		AppHost.tap(panel.findViewById(R.id.bright_upButton));
		AppHost.tap(panel.findViewById(R.id.bright_upButton));
		assertEquals("20", label.getText().toString());
		assertEquals(50 / 255f, r.getWindow().getAttributes().screenBrightness, 0.001);
		assertEquals(50, prefs.getInt("close_screenmode_bright", 0));
		AppHost.tap(panel.findViewById(R.id.bright_downButton));
		assertEquals("10", label.getText().toString());
		assertEquals(25 / 255f, r.getWindow().getAttributes().screenBrightness, 0.001);
		// Automatic brightness is stored as 1 and the window brightness becomes 10/255.
		AppHost.tap(panel.findViewById(R.id.autoKaiguangNew));
		assertEquals(1, prefs.getInt("system_auto_bright", 0));
		assertEquals(10 / 255f, r.getWindow().getAttributes().screenBrightness, 0.001);
		// A manual step switches automatic brightness off (stored 0) and goes on from the last
		// manual value, 25 + 25 = 50.
		AppHost.tap(panel.findViewById(R.id.bright_upButton));
		assertEquals(0, prefs.getInt("system_auto_bright", -1));
		assertEquals(50 / 255f, r.getWindow().getAttributes().screenBrightness, 0.001);
		AppHost.tap(panel.findViewById(R.id.autoKaiguangNew));
		assertEquals(1, prefs.getInt("system_auto_bright", 0));
	}

	@Test
	public void brightnessStaysInRangeAndEyeCareKeepsItsOwn() {
		// System brightness 10 and a stored eye-care brightness of 240 set up both ends of the
		// range.
		Settings.System.putInt(AppHost.app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 10);
		prefs.edit().putInt("open_screenmode_bright", 240).commit();
		openFromShelf(0);
		AppHost.tap(r.findViewById(R.id.ll_font));
		View panel = r.popupWindow.getContentView();
		// 10 - 25 would be negative, so the stored value stops at 0.
		AppHost.tap(panel.findViewById(R.id.bright_downButton));
		assertEquals(0, prefs.getInt("close_screenmode_bright", -1));
		// Eye-care mode keeps its own brightness under a separate key.
		AppHost.tap(r.findViewById(R.id.ll_eye_care));
		// 240 + 25 would pass 255, so the value stops at 255, and one step down gives 230.
		AppHost.tap(panel.findViewById(R.id.bright_upButton));
		assertEquals(255, prefs.getInt("open_screenmode_bright", -1));
		AppHost.tap(panel.findViewById(R.id.bright_downButton));
		assertEquals(230, prefs.getInt("open_screenmode_bright", -1));
	}

	@Test
	public void eyeCareNightAndThemesChangePageAndMenusAndAreStored() throws Exception {
		openFromShelf(0);
		// The second child of the eye-care button is its label, which switches text with the mode.
		TextView eye = (TextView) ((android.view.ViewGroup) r.findViewById(R.id.ll_eye_care)).getChildAt(1);
		// Eye care selects background index 2, and turning it off returns to index 4.
		AppHost.tap(r.findViewById(R.id.ll_eye_care));
		assertEquals("关闭护眼", eye.getText().toString());
		assertEquals(2, prefs.getInt("background", -1));
		assertTrue(near(r.getResources().getColor(R.color.roadbook_bg2), pageColor()));
		AppHost.tap(r.findViewById(R.id.ll_eye_care));
		assertEquals("开启护眼", eye.getText().toString());
		assertEquals(4, prefs.getInt("background", -1));

		// Night mode selects index 0 and sets its own flag; turning it off restores index 4.
		AppHost.tap(r.findViewById(R.id.ll_night));
		assertEquals("白天模式", ((TextView) r.findViewById(R.id.tv_theme1)).getText().toString());
		assertEquals(0, prefs.getInt("background", -1));
		assertTrue(prefs.getBoolean("bg_type_night_isOpen", false));
		assertTrue(near(r.getResources().getColor(R.color.roadbook_bg0), pageColor()));
		AppHost.tap(r.findViewById(R.id.ll_night));
		assertEquals("夜间模式", ((TextView) r.findViewById(R.id.tv_theme1)).getText().toString());
		assertEquals(4, prefs.getInt("background", -1));
		// Index 4 is checked against this sampled colour because it has no matching colour
		// resource in the list below.
		int paper = pageColor();

		AppHost.tap(r.findViewById(R.id.ll_theme));
		View themes = r.popupWindow.getContentView();
		// Icons are listed so that tapping icons[i] stores background index i.
		int[] icons = { R.id.m_iv_theme_3, R.id.m_iv_theme_4, R.id.m_iv_theme_5, R.id.m_iv_theme_2, R.id.m_iv_theme_1 };
		int[] colors = { R.color.roadbook_bg0, R.color.roadbook_bg1, R.color.roadbook_bg2, R.color.roadbook_bg3 };
		for (int i = 0; i < 5; i++) {
			AppHost.tap(themes.findViewById(icons[i]));
			assertEquals(i, prefs.getInt("background", -1));
			assertTrue(near(i < 4 ? r.getResources().getColor(colors[i]) : paper, pageColor()));
			// Only index 0, the night background, changes the theme label to the day-mode text.
			assertEquals(i == 0 ? "白天模式" : "夜间模式", ((TextView) r.findViewById(R.id.tv_theme1)).getText().toString());
		}
	}

	@Test
	public void bookmarksAreAddedListedOpenedAndDeleted() throws Exception {
		openFromShelf(0, 34);
		touch(280, 280);
		// Bookmarks the second page of the first chapter; the red ribbon drawn in the window's
		// top-left corner marks the page as bookmarked.
		AppHost.tap(r.findViewById(R.id.bt_bookmark));
		assertEquals("添加成功！", popup());
		int ribbon = screen(r).getPixel(3, 3);
		assertTrue(Color.red(ribbon) > 180 && Color.green(ribbon) < 100);
		// A second bookmark on the same page is refused with a message.
		AppHost.tap(r.findViewById(R.id.bt_bookmark));
		assertEquals("书签已添加过哦", popup());
		touch(280, 280);
		waitChapter("106237");
		// Bookmarks the first page of the second chapter, so two marks exist.
		AppHost.tap(r.findViewById(R.id.bt_bookmark));

		BookDirectsMarksActivity d = contents();
		AppHost.tap(d.findViewById(R.id.tab_right));
		ListView marks = d.bookmarkListView;
		AppHost.run(100);
		assertEquals(2, marks.getCount());
		List<String> texts = AppHost.texts(marks);
		// Each row shows the chapter title and how far into the chapter the mark sits.
		assertTrue(texts.contains(" 第二章 合同  0.0% 处") && texts.contains(" 第一章 入职  96.1% 处"));
		// The top row is the second chapter's mark; the intent carries that chapter's next and
		// previous chapter ids.
		AppHost.tap(marks.getChildAt(0));
		Intent mark = shadowOf(d).getNextStartedActivity();
		assertEquals("106238", mark.getStringExtra("nChapterOrder"));
		assertEquals("106236", mark.getStringExtra("pChapterOrder"));
		r = AppHost.open(ReadBookActivity.class, mark);
		assertEquals("106237", r.chapterOrder);
		assertEquals("第二章 合同", r.pageFactory.headerText);
		assertTrue(showsPage());

		// Menu item 1 removes one mark and item 2 removes the rest, from both the list and the
		// bookmark table.
		assertTrue(marks.getChildAt(0).performLongClick());
		d.onContextItemSelected(new RoboMenuItem(1));
		assertEquals(1, marks.getCount());
		assertEquals(1, new BookmarkDao(d).listBookmarks("20064").size());
		marks.getChildAt(0).performLongClick();
		d.onContextItemSelected(new RoboMenuItem(2));
		assertEquals(0, marks.getCount());
		assertEquals(0, new BookmarkDao(d).listBookmarks("20064").size());
	}

	@Test
	public void contentsMergeServerListMarkVipBoughtAndLastReadAndOpenChapters() throws Exception {
		// The server records the VIP chapter 106239 as bought by this user.
		ReaderServer.user(user).bought.add("106239");
		openFromShelf(0, 34);
		// The first visit caches the four chapters in the book table; the second visit lists the
		// chapters from there.
		BookDirectsMarksActivity first = contents();
		assertTrue(AppHost.runUntil(() -> new BookDao(first).getBookChapters("20064").size() == 4, 5000));
		first.finish();
		BookDirectsMarksActivity d = contents();
		ListView list = d.catalogListView;
		AppHost.run(100);
		assertEquals(4, list.getCount());
		// Free chapters are tagged as free and the bought VIP chapter as subscribed.
		assertEquals(List.of("第一章 入职", "免", "第二章 合同", "免", "第三章 庆功宴", "免", "第四章 新项目", "已订阅"), AppHost.texts(list));
		int orange = d.getResources().getColor(R.color.tab_marks_indicator_color);
		// Only the chapter being read, row 0, is drawn in the indicator colour.
		assertEquals(orange, ((TextView) list.getChildAt(0).findViewById(R.id.chapterName)).getCurrentTextColor());
		assertNotEquals(orange, ((TextView) list.getChildAt(1).findViewById(R.id.chapterName)).getCurrentTextColor());
		// Switching to the bookmark tab and back leaves the bookmark tab's label in black.
		AppHost.tap(d.findViewById(R.id.tab_right));
		AppHost.tap(d.findViewById(R.id.tab_left));
		assertEquals(d.getResources().getColor(R.color.text_black_color), ((TextView) d.findViewById(R.id.tab_right)).getCurrentTextColor());

		// Row 2 opens chapter 106238 at its start.
		list.performItemClick(list.getChildAt(2), 2, 2);
		openNext(d);
		assertEquals("106238", r.chapterOrder);
		assertTrue(firstLine().startsWith("　　庆功宴上") && showsPage());
		// Turning back from that first page loads 106237 at its last page.
		touch(40, 40);
		waitChapter("106237");
		assertEquals("第二章 合同", r.pageFactory.headerText);
		assertEquals(r.pageFactory.fileSize, r.pageFactory.endPos);
		assertTrue(showsPage());
	}

	private static String chapterList(String... ids) {
		// Builds a status-1 chapter-list reply in which every id is free, non-VIP and named the
		// same.
		StringBuilder list = new StringBuilder();
		for (String id : ids) {
			list.append(list.length() > 0 ? "," : "").append("{\"id\":\"" + id + "\",\"name\":\"章\",\"price\":\"0\",\"vip\":\"0\",\"title\":\"\",\"flag\":\"0\"}");
		}
		return "{\"status\":1,\"responses\":{\"allonym\":\"\",\"category\":\"\",\"result\":[" + list + "]}}";
	}

	@Test
	public void aSecondChapterListReplyLeavesTheFirstOnesChapters() throws Exception {
		Context app = AppHost.app();
		// Two replies for different books are parsed back to back, and the first result must still
		// hold its own chapters.
		HashMap<String, Object> first = BookDirectsMarksActivity.parseChapterResponse(chapterList("106290", "106291"), app, "20064", "我的美女老总");
		BookDirectsMarksActivity.parseChapterResponse(chapterList("110090"), app, "20101", "星河旅人");
		assertEquals("106291", ((List<BookBean>) first.get("bookDircts")).get(1).getChapterId());
		// Chapters are stored asynchronously, so the stored row is polled for; it keeps the first
		// book's id and links to the chapter before it in that reply.
		assertTrue(AppHost.runUntil(() -> new BookChapterDao(app).getChapter("106291") != null, 5000));
		assertEquals("20064", new BookChapterDao(app).getChapter("106291").getBookId());
		assertEquals("106290", new BookChapterDao(app).getChapter("106291").getPreChapterId());
	}

	@Test
	public void contentsWhoseReplyBreaksOffCloseTheDialog() {
		openFromShelf(0);
		BookDirectsMarksActivity d = contents();
		// Shown by hand so the test can see the failing callback close it.
		d.loadingDialog.show();
		// The broken body makes the read fail, and the callback still dismisses the dialog while
		// the list keeps its four rows.
		new DirectsResponseCallback(d).onSuccess(brokenReply());
		assertTrue(AppHost.runUntil(() -> !d.loadingDialog.isShowing(), 5000));
		assertEquals(4, d.catalogListView.getCount());
	}

	@Test
	public void seekMovesToThatPercentOfTheChapter() throws Exception {
		openFromShelf(0, 34);
		AppHost.tap(r.findViewById(R.id.ll_left));
		SeekBar bar = (SeekBar) r.popupWindow.getContentView().findViewById(R.id.seekbar);
		// setProgress alone does not end a drag, so the listener's onStopTrackingTouch is called
		// directly to apply the position.
		bar.setProgress(30);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals("当前进度30%", ((TextView) r.popupWindow.getContentView().findViewById(R.id.tv_progress)).getText().toString());
		assertEquals("　　她看了看表，", firstLine());
		assertTrue(showsPage());
		// 0% goes to the chapter start and 100% to its last page, where the end offset equals the
		// file size.
		bar.setProgress(0);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals(0, r.pageFactory.startPos);
		bar.setProgress(100);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals(r.pageFactory.fileSize, r.pageFactory.endPos);
		assertTrue(r.pageFactory.startPos > 0 && showsPage());
	}

	@Test
	public void vipChapterShowsOrderPageWhoseBridgeBuysPaysAndOpensPages() throws Exception {
		openFromShelf(0);
		BookDirectsMarksActivity d = contents();
		// Row 2 opens chapter 106238; a forward tap past its end reaches VIP chapter 106239, which
		// this user has not bought.
		d.catalogListView.performItemClick(null, 2, 2);
		openNext(d);
		touch(280, 280);
		assertTrue(AppHost.runUntil(() -> r.chapterLoader.orderDialog != null && r.chapterLoader.orderDialog.isShowing(), 5000));
		// The order page URL carries the book, the chapter and the user id.
		assertEquals("http://g.books.example/index.php/Book/Order?bid=20064&cid=106239&userid=" + user,
				shadowOf((android.webkit.WebView) r.chapterLoader.orderDialog.findViewById(R.id.read_book_shop_web)).getLastLoadedUrl());
		ReadBookJsBridge bridge = new ReadBookJsBridge(r.chapterLoader);

		// pay() starts the payment page.
		bridge.pay();
		assertEquals(PayActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
		AppHost.run(350);
		// A book id with "1" opens that book's page with the user id appended and further
		// parameters after it, while the order dialog stays open.
		bridge.startView("20064", "1");
		AppHost.run(100);
		assertTrue(shadowOf(r).getNextStartedActivity().getStringExtra("url").startsWith("http://g.reader.example/index.php/Book/Index/bid/20064?&userid=" + user + "&"));
		assertTrue(r.chapterLoader.orderDialog.isShowing());

		AppHost.run(350);
		// A downloadChapter action loads the bought chapter, closes the order dialog, charges
		// coins on the server and marks the book as a shelf favourite.
		bridge.initReadData("{\"Action\":\"downloadChapter\",\"Data\":{\"DownloadInfo\":{\"BookId\":\"20064\",\"BookName\":\"我的美女老总\","
				+ "\"DownloadUrl\":\"http://client.reader.example/service/chapter.php?bookid=20064&chapterid=106239\","
				+ "\"CoverPath\":\"20064\",\"BookAuthor\":\"\",\"BookCategory\":\"\",\"IsNotWarn\":\"Y\"}}}");
		waitChapter("106239");
		assertFalse(r.chapterLoader.orderDialog.isShowing());
		assertTrue(firstLine().startsWith("　　第二天") && showsPage());
		assertEquals(90, ReaderServer.user(user).coin);
		assertEquals("Y", new BookShelfDao(r).getShelf("20064").getBookShelfFav());

		AppHost.run(350);
		// With "0" the first argument is used as the page URL itself, again with the user id
		// appended.
		bridge.startView("http://g.bookstore.example/index.php/Book/Recharge?", "0");
		AppHost.run(100);
		assertTrue(shadowOf(r).getNextStartedActivity().getStringExtra("url").startsWith("http://g.bookstore.example/index.php/Book/Recharge?&userid=" + user + "&"));
	}

	@Test
	public void orderPageBatchDownloadOpensTheChapterAndUpdateClearsTheCachedList() throws Exception {
		openFromShelf(0);
		BookDirectsMarksActivity d = contents();
		// The chapter list must be cached first so that updataDirects has something to clear.
		assertTrue(AppHost.runUntil(() -> new BookDao(d).getBookChapters("20064").size() == 4, 5000));
		d.finish();
		ReadBookJsBridge bridge = new ReadBookJsBridge(r.chapterLoader);
		AppHost.run(350);
		// batch_down lists 106239 and then 106238, and the reader opens 106239.
		bridge.initReadData("{\"Action\":\"batch_down\",\"Data\":{\"DownloadInfo\":{\"BookId\":\"20064\",\"BookName\":\"我的美女老总\","
				+ "\"DownloadUrl\":\"http://client.reader.example/service/chapter.php?bookid=20064&chapterid=\","
				+ "\"CoverPath\":\"20064\",\"BookAuthor\":\"\",\"BookCategory\":\"\",\"BookChapterids\":[\"106239\",\"106238\"]}}}");
		waitChapter("106239");
		assertTrue(firstLine().startsWith("　　第二天") && showsPage());
		assertEquals(90, ReaderServer.user(user).coin);
		// updataDirects empties the cached chapter list for the book.
		bridge.updataDirects("20064");
		assertEquals(0, new BookDao(r).getBookChapters("20064").size());
	}

	/** Book 20078 (third on the grid) is finished and all free; its contents open its last chapter. */
	private void pageOffTheEndOf20078() {
		openFromShelf(2);
		BookDirectsMarksActivity d = contents();
		// Row 3 is the book's last chapter, so one forward tap goes past the end of the book and
		// shows the end dialog.
		d.catalogListView.performItemClick(null, 3, 3);
		openNext(d);
		touch(280, 280);
		assertTrue(AppHost.runUntil(() -> r.readEndDialog != null && r.readEndDialog.isShowing(), 5000));
	}

	@Test
	public void endOfBookRatesThenThanksAndGoesToTheShelf() throws Exception {
		pageOffTheEndOf20078();
		// State 2 shows the rating stars; after a rating is sent the state is 1 and the stars are
		// hidden.
		assertEquals(2, r.readEndDialog.state);
		RatingBar stars = (RatingBar) r.readEndDialog.findViewById(R.id.read_book_end_ratingBar);
		assertEquals(View.VISIBLE, stars.getVisibility());
		stars.setRating(4);
		AppHost.tap(r.readEndDialog.getActionButton());
		assertTrue(AppHost.runUntil(() -> "感谢评分，豪赚5个书币!".equals(toast()) && r.readEndDialog.isShowing(), 5000));
		assertEquals(Integer.valueOf(4), ReaderServer.score(user, "20078"));
		assertEquals(1, r.readEndDialog.state);
		assertEquals(View.GONE, r.readEndDialog.findViewById(R.id.read_book_end_ratingBar).getVisibility());
		assertEquals("回到书架", r.readEndDialog.getActionButton().getText().toString());
		// The shelf is switched to the store tab first, so the visible shelf container afterwards
		// shows the button brought the shelf tab back.
		AppHost.tap(shelf.findViewById(R.id.tab_bookstore));
		AppHost.tap(r.readEndDialog.getActionButton());
		assertTrue(r.isFinishing());
		assertEquals(View.VISIBLE, shelf.findViewById(R.id.shelf_container).getVisibility());
	}

	@Test
	public void ratingThatCannotReachTheServerSaysSo() throws Exception {
		pageOffTheEndOf20078();
		// With the server stopped the rating request fails, the dialog closes and a busy message
		// is toasted.
		ReaderServer.stop();
		((RatingBar) r.readEndDialog.findViewById(R.id.read_book_end_ratingBar)).setRating(3);
		AppHost.tap(r.readEndDialog.getActionButton());
		assertTrue(AppHost.runUntil(() -> "服务器繁忙，请稍后再试".equals(toast()), 5000));
		assertFalse(r.readEndDialog.isShowing());
	}

	@Test
	public void scoreTypeReplyThatCannotBeReadSaysSo() throws Exception {
		openFromShelf(2);
		// Wires the reply callback to the score sender and its score callback, as a rating request
		// would.
		ResponsesResultCallback callback = new ResponsesResultCallback(new BookCommentSender(r, "20078").setListener(new ScoreResultCallback(r)));
		HttpRequest reply = new HttpRequest();
		// An HTML error page cannot be read as a score reply, so it gives the busy toast.
		reply.setResponseEntity(new StringEntity("<html>502 Bad Gateway</html>", "UTF-8"));
		// Counts toasts from here so earlier toasts do not affect the waits; the broken reply must
		// give one more.
		int shown = ShadowToast.shownToastCount();
		callback.onSuccess(reply);
		assertTrue(AppHost.runUntil(() -> ShadowToast.shownToastCount() == shown + 1, 5000));
		assertEquals("服务器繁忙，请稍后再试", toast());
		callback.onSuccess(brokenReply());
		assertTrue(AppHost.runUntil(() -> ShadowToast.shownToastCount() == shown + 2, 5000));
	}

	@Test
	public void flowersEggsCommentsAndBuyButton() {
		openFromShelf(0);
		// The buy button appears only after the book's details load, and book 20078, being all
		// free, never shows it.
		assertTrue(AppHost.runUntil(() -> r.directoryButton.getVisibility() == View.VISIBLE, 5000));
		assertEquals("21", r.commentCountView.getText().toString());
		// Each of the two prop buttons records one prop of its own type for the book on the
		// server.
		AppHost.tap(r.findViewById(R.id.bt_send_rose));
		assertTrue(AppHost.runUntil(() -> "送鲜花成功".equals(toast()), 5000));
		AppHost.tap(r.findViewById(R.id.bt_send_egg));
		assertTrue(AppHost.runUntil(() -> "扔鸡蛋成功".equals(toast()), 5000));
		assertEquals(1, ReaderServer.props("20064", "2"));
		assertEquals(1, ReaderServer.props("20064", "1"));
		// The comment button opens the book's comment page in the store.
		AppHost.tap(r.findViewById(R.id.ll_comment));
		assertEquals("http://g.bookstore.example/index.php/Book/Readcomment/bid/20064",
				shadowOf(r).getNextStartedActivity().getStringExtra("url"));
		AppHost.tap(r.directoryButton);
		Intent buy = shadowOf(r).getNextStartedActivity();
		assertEquals(WebViewSecondActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("http://g.bookstore.example/index.php/Book/Directory?bid=20064", buy.getStringExtra("url"));
		key(KeyEvent.KEYCODE_BACK);

		openFromShelf(2);
		AppHost.run(1000);
		assertEquals(View.GONE, r.directoryButton.getVisibility());
	}

	/**
	 * The share intent carries the book name and the opening passage of the page as the selection.
	 */
	@Test
	public void shareCarriesThePassageAndSettingsOpen() {
		openFromShelf(0);
		AppHost.tap(r.findViewById(R.id.ll_share));
		Intent share = shadowOf(r).getNextStartedActivity();
		assertEquals(ShareContentTwitter.class.getName(), share.getComponent().getClassName());
		assertEquals("bookRead", share.getStringExtra("fromTag"));
		assertEquals("我的美女老总", share.getStringExtra("bookName"));
		assertEquals("周明第一天上班就迟到了十分钟，电梯门一开，正对上新来的总经理。她看了看表，什么也没说，只递给他一份", share.getStringExtra("selection"));
		AppHost.tap(r.findViewById(R.id.ll_setting));
		assertEquals(SettingActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
	}

	/** Book 20010 is not on the shelf; a store page opens its first chapter. */
	private void openFromStorePage() {
		// Book 20010 is not on the shelf; the store page's bridge starts a reader on chapter
		// 100953 with an empty download URL.
		WebViewSecondActivity page = AppHost.open(WebViewSecondActivity.class, new Intent(AppHost.app(), WebViewSecondActivity.class)
				.putExtra("url", "http://g.bookstore.example/index.php/Book/Index/bid/20010"));
		AppHost.run(350);
		new WebJsBridge(page).initReadData("{\"Action\":\"downloadChapter\",\"Data\":{\"DownloadInfo\":{\"BookId\":\"20010\",\"BookName\":\"逆仙\","
				+ "\"DownloadUrl\":\"\",\"CoverPath\":\"20010\",\"IsNotWarn\":\"\",\"ChapterId\":\"100953\"}}}");
		openNext(page);
		assertEquals("第一章 灵根", r.pageFactory.headerText);
	}

	@Test
	public void leavingABookNotOnTheShelfAsksToAddIt() throws Exception {
		openFromStorePage();
		// Back is consumed and asks whether to add the book to the shelf.
		assertTrue(key(KeyEvent.KEYCODE_BACK));
		ActionDialog ask = (ActionDialog) ShadowDialog.getLatestDialog();
		assertTrue(AppHost.texts(ask.getWindow().getDecorView()).contains("要加入书架吗？"));
		// Declining starts the shelf, finishes the reader and leaves the book out of the shelf
		// table.
		AppHost.tap(ask.getCancelButton());
		assertEquals(BookShelfActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
		assertTrue(r.isFinishing());
		assertNull(new BookShelfDao(r).getShelf("20010"));

		// Switching to the store tab lets the shelf container check after the confirm show that
		// adding returns to the shelf.
		AppHost.tap(shelf.findViewById(R.id.tab_bookstore));
		openFromStorePage();
		key(KeyEvent.KEYCODE_BACK);
		// Confirming adds the book, saving the chapter that was read.
		AppHost.tap(((ActionDialog) ShadowDialog.getLatestDialog()).getConfirmButton());
		assertTrue(r.isFinishing());
		assertEquals(View.VISIBLE, shelf.findViewById(R.id.shelf_container).getVisibility());
		assertEquals("100953", new BookShelfDao(r).getShelf("20010").getChapterId());
	}

	@Test
	public void leavingWithAFullShelfSaysSo() {
		BookShelfDao dao = new BookShelfDao(shelf);
		// Forty extra books with ids "30" to "339" fill the shelf.
		for (int i = 0; i < 40; i++) {
			dao.insertShelf("3" + i, "书" + i, "1", "", "", "2014:01:01 00:00:00", "0", "N", "0", "", "");
		}
		openFromShelf(0);
		// Leaving then shows the full-shelf message and still finishes the reader.
		key(KeyEvent.KEYCODE_BACK);
		assertEquals("亲，您的书架已满，快去整理一下吧", popup());
		assertTrue(r.isFinishing());
	}
}
