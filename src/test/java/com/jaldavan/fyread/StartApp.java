/*
 * Drives one launch path through AppHost: the launcher tap, the start screen, the shelf and then
 * the bookshelf tab. AppHost.run(3000) and run(2000) follow the shelf's opening and the tab tap,
 * so background loads have time to show before each capture.
 */
package com.jaldavan.fyread;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import com.jaldavan.fyread.activitys.FyreadStartActivity;
import com.jaldavan.fyread.bookshelf.BookShelfActivity;

/**
 * The start (README): runs the app in its host from the launcher, as a tap on its icon would, with
 * the reader server stand-in up. For each screen that opens it prints the texts shown and writes
 * target/screens/<screen>.png. Asserts nothing; it is not a test of a job.
 */
@RunWith(FyTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void run() throws Exception {
		AppHost.prepare();
		FyreadStartActivity start = AppHost.tapIcon();
		show(FyreadStartActivity.class.getSimpleName(), start);
		// The shelf is opened from the intent the start screen fired, so it receives the same
		// extras as a real launch.
		BookShelfActivity shelf = AppHost.open(BookShelfActivity.class, AppHost.nextStarted(start));
		AppHost.run(3000);
		show(BookShelfActivity.class.getSimpleName(), shelf);
		AppHost.tap(shelf.findViewById(R.id.tab_bookshelf));
		AppHost.run(2000);
		show(BookShelfActivity.class.getSimpleName() + "-shelf", shelf);
	}

	/**
	 * Both the text dump and the screenshot come from the activity's decor view, so dialogs in
	 * their own windows are not included.
	 */
	private static void show(String name, Activity activity) throws Exception {
		System.out.println("== " + name);
		for (String text : AppHost.texts(activity.getWindow().getDecorView())) {
			System.out.println("   " + text);
		}
		System.out.println("   screenshot: " + AppHost.screenshot(activity.getWindow().getDecorView(), name));
	}
}
