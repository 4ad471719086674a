/*
 * Drives the picture-post screen end to end: setUp opens the shelf, switches to the discover tab
 * and taps add, which starts FatxUploadActivity. Each test then picks pictures by answering the
 * screen's ACTION_PICK request with a content URI. MediaProvider answers the screen's queries for
 * that URI from a JPEG written under external storage. The shared rule is picture(id): takePicture
 * writes DCIM/id.jpg and the provider reads the same path back, so a picture must be taken before
 * it is picked. The tests check what ReaderServer received, the nine-picture limit, the publish
 * control's colour as content comes and goes, and how failed posts are reported.
 */
package com.jaldavan.fyread.bookstore.fatx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.jaldavan.fyread.AppHost;
import com.jaldavan.fyread.FyTestRunner;
import com.jaldavan.fyread.PathConfig;
import com.jaldavan.fyread.R;
import com.jaldavan.fyread.bookshelf.BookShelfActivity;
import com.jaldavan.fyread.bookstore.HomeScriptBridge;

import readerserver.ReaderServer;

/** The picture post: pictures from the gallery, text, publish to Discovery. */
@RunWith(FyTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FatxUploadActivityTest {

	/** The phone's media store: a picked picture's row, the columns asked for, or all in its own order. */
	public static class MediaProvider extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			File file = picture(uri.getLastPathSegment());
			List<String> names = Arrays.asList("_display_name", "_size", "_id", "_data");
			Object[] values = { file.getName(), file.length(), uri.getLastPathSegment(), file.getPath() };
			String[] columns = projection == null ? names.toArray(new String[0]) : projection;
			MatrixCursor row = new MatrixCursor(columns);
			Object[] asked = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) {
				asked[i] = values[names.indexOf(columns[i])];
			}
			row.addRow(asked);
			return row;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI reports a JPEG type, whatever the file holds.
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private BookShelfActivity shelf;
	/**
	 * The WebView inside the shelf's pull-to-refresh view; the publish test counts its reload
	 * invocations to see that the shelf was told about the new post.
	 */
	private WebView store;
	private FatxUploadActivity post;

	/**
	 * Both the provider and takePicture resolve an id through this, so id "2" is always DCIM/2.jpg
	 * under the external storage directory.
	 */
	private static File picture(String id) {
		return new File(Environment.getExternalStorageDirectory(), "DCIM/" + id + ".jpg");
	}

	/** A camera picture of size x size pixels (a noisy one, so its JPEG is large). */
	private static void takePicture(String id, int size) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		// Seeding with size makes every picture of a given size identical from run to run; OR-ing
		// 0xFF000000 keeps each pixel fully opaque.
		Random random = new Random(size);
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				bitmap.setPixel(x, y, random.nextInt() | 0xFF000000);
			}
		}
		// DCIM may not exist yet under the test's external storage, and FileOutputStream does not
		// create parent directories.
		picture(id).getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(picture(id))) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
	}

	@Before
	public void setUp() throws Exception {
		AppHost.prepare();
		// Registering the provider under the "media" authority routes the picker result's
		// MediaStore content URIs to MediaProvider.
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		// Picture "1" exists for every test, because most of them pick it.
		takePicture("1", 100);
		shelf = AppHost.startToShelf();
		store = ((PullToRefreshWebView) shelf.findViewById(R.id.webview)).getRefreshableView();
		AppHost.tap(shelf.findViewById(R.id.tab_discover));
		AppHost.tap(shelf.findViewById(R.id.action_add));
		post = AppHost.open(FatxUploadActivity.class, AppHost.nextStarted(shelf));
	}

	private LinearLayout tiles() {
		return (LinearLayout) post.findViewById(R.id.imagesLinearLayout);
	}

	/** Taps the add tile; the gallery answers with the picture. */
	private void pick(String id) {
		// The last tile is always the add tile, so its image view is the one that opens the
		// gallery.
		AppHost.tap(tiles().getChildAt(tiles().getChildCount() - 1).findViewById(R.id.imageView));
		Intent gallery = shadowOf(post).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// The result carries EXTERNAL_CONTENT_URI with the id appended, which MediaProvider turns
		// back into DCIM/id.jpg.
		shadowOf(post).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)));
	}

	private int publishColour() {
		// The publish control's text colour is the visible sign of whether publishing is enabled.
		return ((TextView) post.findViewById(R.id.title_return)).getCurrentTextColor();
	}

	private void publish(String text) {
		((TextView) post.findViewById(R.id.textEditText)).setText(text);
		AppHost.tap(post.findViewById(R.id.title_return));
	}

	@Test
	public void publishSendsTextPicturesAndCategoryThenTellsShelf() throws Exception {
		// Picture "2" is 1000 pixels wide so that it must be scaled down; the assertion below
		// expects a 250-pixel-wide copy in tempPicDir.
		takePicture("2", 1000);
		takePicture("3", 100);
		// Choosing category 3 through the page's FyReader bridge is what later arrives as the
		// post's cid "3".
		AppHost.page(() -> ((HomeScriptBridge) shadowOf(store).getJavascriptInterface("FyReader")).getClassify(3));
		pick("1");
		pick("2");
		pick("3");
		// After three picks, tiles 0 to 2 hold pictures and tile 3 is the add tile, so this
		// removes picture "3" and leaves two files to send.
		AppHost.tap(tiles().getChildAt(2).findViewById(R.id.imageRemoveBtn));
		// The reload count is taken just before publishing, so exactly one more reload proves the
		// shelf reacted to this post.
		int reloads = shadowOf(store).getReloadInvocations();
		publish("今天读完了冰皇");
		assertTrue(AppHost.runUntil(post::isFinishing, 10000));
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		assertEquals(reloads + 1, shadowOf(store).getReloadInvocations());

		List<ReaderServer.Post> posts = ReaderServer.posts();
		ReaderServer.Post sent = posts.get(posts.size() - 1);
		assertEquals(shelf.getSharedPreferences("fyread_preferences", 0).getString("userid", ""), sent.userid);
		assertEquals("今天读完了冰皇", sent.text);
		assertEquals("3", sent.cid);
		assertEquals(2, sent.files.size());
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(PathConfig.tempPicDir + "2.jpg", size);
		assertEquals(250, size.outWidth);
		// Picture "2" must arrive with the byte length of its scaled copy, while the 100-pixel
		// picture "1" must arrive with its original file length.
		assertTrue(sent.files.contains("2.jpg (" + new File(PathConfig.tempPicDir + "2.jpg").length() + " bytes)"));
		assertTrue(sent.files.contains("1.jpg (" + picture("1").length() + " bytes)"));
	}

	@Test
	public void tenthPictureIsRefused() {
		// Nine picks fill tiles 0 to 8, which leaves the add tile at index 9.
		for (int i = 0; i < 9; i++) {
			pick("1");
		}
		AppHost.tap(tiles().getChildAt(9).findViewById(R.id.imageView));
		assertEquals("最多上传9张图片", ShadowToast.getTextOfLatestToast());
		// The refused tap must not have started another gallery request.
		assertFalse(Intent.ACTION_PICK.equals(shadowOf(post).getNextStartedActivityForResult().intent.getAction()));
	}

	@Test
	public void publishEnabledOnlyWithContent() {
		// Nothing has been entered yet, so this colour is the disabled one.
		int disabled = publishColour();
		int posts = ReaderServer.posts().size();
		// A publish with no text and no picture must show the empty-content toast; the count taken
		// above proves that no post reached the server.
		AppHost.tap(post.findViewById(R.id.title_return));
		assertEquals("上传内容不能为空", ShadowToast.getTextOfLatestToast());
		pick("1");
		assertFalse(disabled == publishColour());
		// Removing the only picture must bring the disabled colour back, and typing one character
		// must enable publishing again.
		AppHost.tap(tiles().getChildAt(0).findViewById(R.id.imageRemoveBtn));
		assertEquals(disabled, publishColour());
		((TextView) post.findViewById(R.id.textEditText)).setText("好");
		assertFalse(disabled == publishColour());
		assertEquals(posts, ReaderServer.posts().size());
	}

	@Test
	public void failedPostTellsAndEndsSpinner() throws Exception {
		// Whitespace-only text must end in the failure toast, with the progress dialog dismissed.
		publish("   ");
		assertTrue(AppHost.runUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		ShadowToast.reset();
		// ReaderServer is stopped so that another HttpServer can take its address and port 80,
		// answering every path with 503 and no body.
		ReaderServer.stop();
		HttpServer busy = HttpServer.create(new InetSocketAddress(
				InetAddress.getByName(System.getProperty("readerserver.address", "127.0.0.1")), 80), 0);
		busy.createContext("/", x -> {
			x.sendResponseHeaders(503, -1);
			x.close();
		});
		busy.start();
		try {
			publish("今天读完了冰皇");
			assertTrue(AppHost.runUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			// After a failed post the screen stays open instead of finishing.
			assertFalse(post.isFinishing());
		} finally {
			busy.stop(0);
			// Running in finally restores ReaderServer for later tests even when an assertion
			// above fails.
			ReaderServer.start();
		}
	}
}
