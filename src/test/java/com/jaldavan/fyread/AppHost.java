/*
 * Robolectric test harness. prepare resets the device, the server and static state left from
 * earlier tests. tapIcon, launch, open and startToShelf bring up screens the way the system starts
 * them. tap and page deliver user and web-page calls. runUntil moves the main looper along with
 * real time so background threads can finish. Tests call prepare first, then open screens, act
 * with tap or page, and inspect with texts or screenshot.
 */
package com.jaldavan.fyread;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.jaldavan.fyread.activitys.FyreadStartActivity;
import com.jaldavan.fyread.bookshelf.BookShelfActivity;
import com.jaldavan.fyread.database.DatabaseBase;
import com.jaldavan.fyread.util.BannerHolder;

import readerserver.ReaderServer;

/**
 * The host's part, as a phone provides it: storage mounted, the manifest's permissions granted, a
 * network connection (Robolectric's default), the reader server stand-in up. Also the steps a user's
 * phone takes for the app: the launcher tap, the main looper running, started screens opening.
 */
public final class AppHost {

	private AppHost() {
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Device state and server; the app's files start empty, as on a fresh install. */
	public static void prepare() throws Exception {
		ReaderServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(),
				PackageManager.GET_PERMISSIONS);
		// Grants exactly the permissions the manifest requests, as read back from PackageInfo.
		shadowOf(app()).grantPermissions(info.requestedPermissions);
		// A missing root directory is harmless: listFiles returns null and delete simply returns
		// false.
		delete(new File(PathConfig.rootDir));
		newProcess();
	}

	/**
	 * What a new app process starts without: the database connection and the banner the last
	 * process kept in static fields.
	 */
	public static void newProcess() throws Exception {
		Field database = DatabaseBase.class.getDeclaredField("database");
		database.setAccessible(true);
		// The field is static, so get(null) reads it. The connection is closed before the field is
		// cleared, and a null field needs nothing done.
		if (database.get(null) != null) {
			((SQLiteDatabase) database.get(null)).close();
			database.set(null, null);
		}
		Field banner = BannerHolder.class.getDeclaredField("instance");
		banner.setAccessible(true);
		// The next BannerHolder.getInstance call then builds a new BannerInfo.
		banner.set(null, null);
	}

	private static void delete(File file) {
		// Children are deleted first because File.delete fails on a non-empty directory. listFiles
		// returns null for a plain file.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/**
	 * Runs the main looper until the condition holds; the app's clock moves on with real time, so
	 * background threads work and delayed messages come due.
	 */
	public static boolean runUntil(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			// Each pass moves the looper clock on 20 ms and runs the messages that are due, then
			// sleeps 20 ms of real time so other threads can progress.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return true;
			}
			// This check comes after the condition, so the condition is tested at least once even
			// with a timeout of 0. For example, 100 ms allows roughly five passes.
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait and is reported as a failure.
				return false;
			}
		}
	}

	public static void run(long ms) {
		// The condition never holds, so this always runs for the full ms.
		runUntil(() -> false, ms);
	}

	/** A user's tap: a moment after the last one, then the click. */
	public static void tap(View view) {
		run(350);
		view.performClick();
		// Runs whatever the click posted to the main looper before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Shared by all page calls, as a WebView uses one JavaBridge thread.
	 */
	private static HandlerThread javaBridge;

	/**
	 * A web page's call of a bridge method, as a WebView makes it: on its JavaBridge thread (which
	 * has a looper), a moment after the page's last call; the app runs until the call returns.
	 */
	public static void page(Runnable call) {
		run(350);
		// An exception that escapes a call ends the looper thread, so a new thread is started
		// here.
		if (javaBridge == null || !javaBridge.isAlive()) {
			javaBridge = new HandlerThread("JavaBridge");
			javaBridge.start();
		}
		CountDownLatch done = new CountDownLatch(1);
		new Handler(javaBridge.getLooper()).post(() -> {
			try {
				call.run();
			} finally {
				// Counted down in finally, so a call that throws still ends the wait.
				done.countDown();
			}
		});
		// The main looper keeps running for up to 30 s during the call, so a call that waits on
		// main-thread work can finish.
		runUntil(() -> done.getCount() == 0, 30000);
	}

	/** A tap on the launcher icon opens the launch screen. */
	public static FyreadStartActivity tapIcon() {
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		// setup drives create, start and resume, and then the display is pinned to the screen.
		return onDisplay(Robolectric.buildActivity(FyreadStartActivity.class, launcher).setup().get());
	}

	/** Runs the app until the activity starts another screen; that screen's intent. */
	public static Intent nextStarted(Activity activity) {
		Intent[] next = new Intent[1];
		// A one-slot array carries the intent out of the lambda. The result is null if no screen
		// starts within 30 s.
		runUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 30000);
		return next[0];
	}

	public static Intent launch() {
		return nextStarted(tapIcon());
	}

	/** Opens the screen an intent starts, as the system would. */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		// Idles once so that messages posted during setup run before the screen is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return onDisplay(activity);
	}

	/**
	 * A phone's screen context knows its display; Robolectric's looks it up on every call, which a
	 * dialog shown from another thread (a page's JavaBridge thread) can race with. The screen keeps
	 * the display it has.
	 */
	static <T extends Activity> T onDisplay(T activity) {
		try {
			Field display = Class.forName("android.app.ContextImpl").getDeclaredField("mDisplay");
			display.setAccessible(true);
			// Stores the window manager's default display in the base ContextImpl's mDisplay. If
			// the field is missing, the test fails with an IllegalStateException.
			display.set(activity.getBaseContext(), activity.getWindowManager().getDefaultDisplay());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return activity;
	}

	/** From the launcher to the bookshelf. */
	public static BookShelfActivity startToShelf() {
		// The intent the launch screen starts is opened as a BookShelfActivity, whatever screen it
		// names.
		return open(BookShelfActivity.class, launch());
	}

	/** The texts a screen shows. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A hidden view and all its children are skipped. Texts are collected depth-first, parents
		// before children.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** Writes what the window shows to target/screens/<name>.png (needs native graphics). */
	public static File screenshot(View root, String name) throws Exception {
		// Width and height are at least 1, because createBitmap rejects zero sizes, as a view that
		// has not been laid out would give.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		// target/screens is created if needed, relative to the working directory.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
