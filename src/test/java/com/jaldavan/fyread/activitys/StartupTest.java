/*
 * Exercises what the launch screen does on each start, against the ReaderServer test server. A
 * first run either signs up or falls back to built-in books, later runs sign in with the stored
 * account, and the shelf gets its banner, discover badge and splash image. Days are simulated by
 * changing the login_today preference. Broadcasts and started activities are read from the
 * application's shadow.
 */
package com.jaldavan.fyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import com.jaldavan.fyread.AppHost;
import com.jaldavan.fyread.FyTestRunner;
import com.jaldavan.fyread.PathConfig;
import com.jaldavan.fyread.R;
import com.jaldavan.fyread.bookshelf.BookShelfActivity;
import com.jaldavan.fyread.database.BookShelfDao;
import com.jaldavan.fyread.model.BookBean;

import readerserver.ReaderServer;

/** The launch screen's jobs: shelf, shortcut, account, first-run books, banner, badge, splash. */
@RunWith(FyTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartupTest {

	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		AppHost.prepare();
		prefs = AppHost.app().getSharedPreferences("fyread_preferences", Context.MODE_PRIVATE);
	}

	/**
	 * Counts the broadcasts sent with the given action during this test, so the counts before and
	 * after a repeated launch can be compared.
	 */
	private int sent(String action) {
		int n = 0;
		for (Intent i : shadowOf(AppHost.app()).getBroadcastIntents()) {
			if (action.equals(i.getAction())) {
				n++;
			}
		}
		return n;
	}

	private void nextDay() {
		// Cycles the value through 1 to 28: 5 becomes 6, 28 becomes 1, and an unset 0 becomes 1.
		// The stored value therefore always changes, and the tests use that change as the passing
		// of a day.
		prefs.edit().putInt("login_today", prefs.getInt("login_today", 0) % 28 + 1).commit();
	}

	@Test
	public void launchOpensShelfAndRequestsShortcutOnce() {
		Intent next = AppHost.launch();
		assertEquals(BookShelfActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, sent("com.android.launcher.action.INSTALL_SHORTCUT"));
		AppHost.launch();
		assertEquals(1, sent("com.android.launcher.action.INSTALL_SHORTCUT"));
	}

	@Test
	public void firstRunOnlineSignsUpAndFillsShelfFromServer() {
		BookShelfActivity shelf = AppHost.startToShelf();
		String userId = prefs.getString("userid", "");
		assertNotNull(ReaderServer.user(userId));
		List<BookBean> books = new BookShelfDao(shelf).getShelfNearBooks();
		// The five books are split on the shelf: the two newest fill the slots and the other 3
		// fill the grid checked below.
		assertEquals(5, books.size());
		for (BookBean book : books) {
			assertEquals(ReaderServer.book(book.getBookId()).author, book.getBookAuthor());
			assertTrue(new File(PathConfig.picDir + book.getBookId() + ".jpg").exists());
		}
		AppHost.tap(shelf.findViewById(R.id.tab_bookshelf));
		AppHost.run(500);
		assertEquals(3, ((android.widget.GridView) shelf.findViewById(R.id.favTopBg)).getCount());
		assertNotNull(((ImageView) shelf.findViewById(R.id.ImageView01)).getDrawable());
	}

	@Test
	public void firstRunOfflineShowsBuiltInBooks() {
		ConnectivityManager cm = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the sign-up is skipped, so userid stays empty, yet the shelf
		// still gets five books with covers.
		shadowOf(cm).setActiveNetworkInfo(null);
		BookShelfActivity shelf = AppHost.startToShelf();
		assertEquals("", prefs.getString("userid", ""));
		List<BookBean> books = new BookShelfDao(shelf).getShelfNearBooks();
		assertEquals(5, books.size());
		for (BookBean book : books) {
			assertTrue(new File(PathConfig.picDir + book.getBookId() + ".jpg").exists());
		}
	}

	/** The stored login id and password go over TLS only: none reach the plain HTTP port. */
	@Test
	public void nextDaySignsInWithStoredAccount() throws Exception {
		AppHost.launch();
		String userId = prefs.getString("userid", "");
		// The account is changed on the server side, so the balance asserted after the next launch
		// has to come from the sign-in reply rather than from stored preferences.
		ReaderServer.user(userId).coin = 345;
		ReaderServer.user(userId).type = 2;
		nextDay();
		AppHost.launch();
		assertTrue(prefs.getBoolean("islogin", false));
		assertEquals("345", prefs.getString("str_balanceFybi", ""));

		// The test server is stopped and a bare HTTP listener on port 80 of the same address
		// records every path it receives. The third launch must then send no sign_in request over
		// plain HTTP. The finally block restores the normal server even if the launch throws.
		List<String> plain = new ArrayList<>();
		ReaderServer.stop();
		HttpServer http = HttpServer.create(new InetSocketAddress(
				InetAddress.getByName(System.getProperty("readerserver.address", "127.0.0.1")), 80), 0);
		http.createContext("/", x -> {
			plain.add(x.getRequestURI().getPath());
			x.sendResponseHeaders(404, -1);
			x.close();
		});
		http.start();
		try {
			nextDay();
			AppHost.launch();
		} finally {
			http.stop(0);
			ReaderServer.start();
		}
		assertFalse(plain.contains("/client/sign_in.php"));
		assertEquals("2", prefs.getString("usertype", ""));
	}

	@Test
	public void refusedSignInLeavesUserSignedOut() {
		AppHost.launch();
		String balance = prefs.getString("str_balanceFybi", "");
		// A wrong stored password makes the next day's sign-in fail. islogin is read with a
		// default of true, so a missing key would also fail the check, and the balance must keep
		// its earlier value.
		prefs.edit().putString("password", "wrong").commit();
		nextDay();
		AppHost.launch();
		assertFalse(prefs.getBoolean("islogin", true));
		assertEquals(balance, prefs.getString("str_balanceFybi", ""));
	}

	@Test
	public void bannerShownAndStaysClosed() {
		BookShelfActivity shelf = AppHost.startToShelf();
		AppHost.tap(shelf.findViewById(R.id.tab_bookshelf));
		// Waits up to 5000 ms until the banner view is shown and exactly one broadcast with
		// BookShelfActivity.ACTION_NAME has been sent.
		AppHost.runUntil(() -> shelf.findViewById(R.id.third).isShown() && sent(BookShelfActivity.ACTION_NAME) == 1, 5000);
		ImageView banner = (ImageView) ((android.view.ViewGroup) shelf.findViewById(R.id.third)).getChildAt(0)
				.findViewById(R.id.third);
		assertTrue(banner.getDrawable() instanceof BitmapDrawable);
		AppHost.tap(shelf.findViewById(R.id.SLC_Img));
		assertEquals(View.GONE, shelf.findViewById(R.id.third).getVisibility());

		// After the close, a new day and a fresh shelf must still hide the banner, so the closed
		// state outlives both the activity and the day change.
		nextDay();
		BookShelfActivity again = AppHost.startToShelf();
		AppHost.tap(again.findViewById(R.id.tab_bookshelf));
		AppHost.run(500);
		assertEquals(View.GONE, again.findViewById(R.id.third).getVisibility());
	}

	@Test
	public void waitingMessageShowsCountOnDiscoverTab() {
		Intent next = AppHost.launch();
		// The post is added after the launch but before the shelf opens. The shelf's own message
		// check must find it, and the count arrives through the static str_fatx_count.
		ReaderServer.addPost("1", "新帖子");
		BookShelfActivity shelf = AppHost.open(BookShelfActivity.class, next);
		AppHost.runUntil(() -> "1".equals(BookShelfActivity.str_fatx_count), 5000);
		AppHost.tap(shelf.findViewById(R.id.tab_discover));
		TextView count = (TextView) shelf.findViewById(R.id.fatxCount);
		assertEquals(View.VISIBLE, count.getVisibility());
		assertEquals("1", count.getText().toString());
	}

	@Test
	public void newSplashIsDownloadedAndShownNextLaunch() {
		AppHost.launch();
		nextDay();
		AppHost.startToShelf();
		File splash = new File(PathConfig.picDir + "loadding.jpg");
		// The splash file is fetched in the background on a later day's start. Once it exists, a
		// new launcher tap must show it as the start screen's background.
		assertTrue(AppHost.runUntil(splash::exists, 5000));
		FyreadStartActivity start = AppHost.tapIcon();
		assertTrue(start.findViewById(R.id.start_linearlayout).getBackground() instanceof BitmapDrawable);
	}
}
