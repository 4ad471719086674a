/*
 * Opens PreviewActivity the way a store page does, by handing HomeScriptBridge.lookLargeImage a
 * JSON object with the index to show (nowCover) and a list of cover URLs (allCover). The pager is
 * then driven with synthetic touch events. shown() finds the page whose left edge equals the
 * pager's scroll offset, which is the page in view, and checks that its ImageView holds a
 * 120-pixel-wide bitmap from the server. The second test checks that an empty URL still ends the
 * page's spinner.
 */
package com.jaldavan.fyread.bookstore.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import com.jaldavan.fyread.AppHost;
import com.jaldavan.fyread.FyTestRunner;
import com.jaldavan.fyread.R;
import com.jaldavan.fyread.bookshelf.BookShelfActivity;
import com.jaldavan.fyread.bookstore.HomeScriptBridge;

/** Looking at a page's large images: lookLargeImage opens the pictures, swipe, back. */
@RunWith(FyTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewActivityTest {

	/**
	 * A single allCover entry; %s takes the resource id of the image.
	 */
	private static final String COVER = "{\"url\":\"http://client.bookstore.example/get_resource.php?id=%s&scaleTag=CM\"}";

	private static void swipeLeft(ViewPager pager) {
		// Presses at 80% of the pager's width, moves left 25 pixels every 10 ms for ten steps,
		// then lifts 250 pixels left of the start at 110 ms. This gives the pager a drag long and
		// fast enough to turn the page.
		long t = SystemClock.uptimeMillis();
		float x = pager.getWidth() * 0.8f, y = pager.getHeight() / 2f;
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 25, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - 250, y, 0));
	}

	/** Whether the page in view shows a cover picture (120 px wide) from the server. */
	private static boolean shown(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// A page whose left edge matches scrollX is the one filling the view. If no child
			// matches, for example in mid-scroll, the result is false.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				Drawable image = ((ImageView) pager.getChildAt(i).findViewById(R.id.preview_image)).getDrawable();
				return image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap().getWidth() == 120;
			}
		}
		return false;
	}

	@Test
	public void showsChosenImageThenSwipesAndCloses() throws Exception {
		AppHost.prepare();
		BookShelfActivity shelf = AppHost.startToShelf();
		// nowCover "1" selects the second of the three covers, so the counter must read "2/3".
		AppHost.page(() -> new HomeScriptBridge(shelf).lookLargeImage("{\"nowCover\":\"1\",\"allCover\":["
				+ String.format(COVER, "20010") + "," + String.format(COVER, "20042") + "," + String.format(COVER, "20043") + "]}"));
		PreviewActivity preview = AppHost.open(PreviewActivity.class, AppHost.nextStarted(shelf));
		ViewPager pager = (ViewPager) preview.findViewById(R.id.ll_viewpager);
		TextView page = (TextView) preview.findViewById(R.id.tv_page);
		assertEquals("2/3", page.getText().toString());
		assertTrue(AppHost.runUntil(() -> shown(pager), 5000));

		swipeLeft(pager);
		// One second of run time lets the swipe's settling scroll advance.
		AppHost.run(1000);
		// the next frame drawn ends the page's settling scroll
		View screen = preview.getWindow().getDecorView();
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
		assertEquals("3/3", page.getText().toString());
		// Item 2 is the third cover, which matches the "3/3" counter.
		assertEquals(2, pager.getCurrentItem());
		assertTrue(shown(pager));

		AppHost.tap(preview.findViewById(R.id.preview_back));
		assertTrue(preview.isFinishing());
	}

	@Test
	public void imageWithoutAddressEndsItsSpinner() throws Exception {
		AppHost.prepare();
		BookShelfActivity shelf = AppHost.startToShelf();
		// A list with one entry whose url is empty.
		AppHost.page(() -> new HomeScriptBridge(shelf).lookLargeImage("{\"nowCover\":\"0\",\"allCover\":[{\"url\":\"\"}]}"));
		PreviewActivity preview = AppHost.open(PreviewActivity.class, AppHost.nextStarted(shelf));
		View item = ((ViewPager) preview.findViewById(R.id.ll_viewpager)).getChildAt(0);
		// The spinner must become GONE within five seconds even though there was nothing to load.
		assertTrue(AppHost.runUntil(() -> item.findViewById(R.id.progressBar).getVisibility() == View.GONE, 5000));
	}
}
