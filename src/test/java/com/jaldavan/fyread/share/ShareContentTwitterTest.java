/*
 * Opens ShareContentTwitter with the fromTag, selection and bookName extras, either directly or
 * the way the shelf's book detail dialog and HomeScriptBridge.share open it, and reads the
 * prefilled EditText. Share.shared is read back to get the text each platform received, keyed by
 * platform name. Share.answer selects the platform's reply: complete, error or cancel. setUp
 * clears the record, and tearDown restores COMPLETE so a test that changed the answer cannot
 * affect the next one. The tests also cover the SMS composer intent and the back button.
 */
package com.jaldavan.fyread.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.Share;

import com.jaldavan.fyread.AppHost;
import com.jaldavan.fyread.FyTestRunner;
import com.jaldavan.fyread.R;
import com.jaldavan.fyread.bookshelf.BookShelfActivity;
import com.jaldavan.fyread.bookstore.HomeScriptBridge;
import com.jaldavan.fyread.model.BookBean;
import com.jaldavan.fyread.view.BookDetailDialog;

/** The share screen: text from each caller, the three platforms' answers, SMS, back. */
@RunWith(FyTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareContentTwitterTest {

	/**
	 * The prefix expected on text from comment and page shares.
	 */
	private static final String HEAD = "分享自飞阅读：";

	@Before
	public void setUp() throws Exception {
		AppHost.prepare();
		Share.shared.clear();
	}

	@After
	public void tearDown() {
		Share.answer = Share.COMPLETE;
	}

	private static String text(ShareContentTwitter screen) {
		return ((EditText) screen.findViewById(R.id.edit_text)).getText().toString();
	}

	private static ShareContentTwitter open(String fromTag, String selection, String bookName) {
		return AppHost.open(ShareContentTwitter.class, new Intent().putExtra("fromTag", fromTag)
				.putExtra("selection", selection).putExtra("bookName", bookName));
	}

	@Test
	public void textPrefilledAsEachCallerBuildsIt() throws Exception {
		BookShelfActivity shelf = AppHost.startToShelf();
		AppHost.tap(shelf.findViewById(R.id.tab_bookshelf));
		GridView grid = (GridView) shelf.findViewById(R.id.favTopBg);
		// The first book's name is read from the adapter to build the expected shelf text.
		String name = ((BookBean) grid.getAdapter().getItem(0)).getBookName();
		// Calling the long-click listener directly opens the BookDetailDialog whose share button
		// starts this screen.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		AppHost.tap(((BookDetailDialog) ShadowDialog.getLatestDialog()).getShareButton());
		ShareContentTwitter screen = AppHost.open(ShareContentTwitter.class, AppHost.nextStarted(shelf));
		AppHost.screenshot(screen.getWindow().getDecorView(), "share");
		assertEquals("我正在用飞阅读看《" + name + "》“，让人欲罢不能，都来看看吧。”快来下载飞阅读一起看吧：http://www.reader.example",
				text(screen));

		// A page share joins its two arguments with "..." after HEAD.
		AppHost.page(() -> new HomeScriptBridge(shelf).share("书评", "好看"));
		assertEquals(HEAD + "书评...好看", text(AppHost.open(ShareContentTwitter.class, AppHost.nextStarted(shelf))));

		// A reader selection is put inside quotes after the book name in 《》, followed by "..." and
		// a source suffix.
		assertEquals(HEAD + "《书名》“一句话...”（来自飞阅读）", text(open("bookRead", "一句话", "书名")));
	}

	@Test
	public void platformsAnswerCompleteErrorOrCancel() {
		ShareContentTwitter screen = open("comments", "一句话", null);
		AppHost.tap(screen.findViewById(R.id.btn_share_sina));
		assertEquals(HEAD + "一句话", Share.shared.get("SinaWeibo"));
		// A complete answer records the text, shows the success toast and closes the screen.
		assertEquals("分享成功喽", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.runUntil(screen::isFinishing, 2000));

		Share.answer = Share.ERROR;
		screen = open("comments", "一句话", null);
		AppHost.tap(screen.findViewById(R.id.btn_share_tencent));
		assertEquals(HEAD + "一句话", Share.shared.get("TencentWeibo"));
		// An error answer shows the failure toast and still closes the screen.
		assertEquals("发送失败:网络状况不好或者重复发送！", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.runUntil(screen::isFinishing, 2000));

		// The reset means the final null check proves that neither the cancel nor the later WeChat
		// success showed a toast.
		ShadowToast.reset();
		Share.answer = Share.CANCEL;
		screen = open("comments", "一句话", null);
		AppHost.tap(screen.findViewById(R.id.btn_share_wechat));
		assertEquals(HEAD + "一句话", Share.shared.get("Wechat"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// A cancelled share dismisses its dialog but leaves the screen open for another try.
		assertFalse(screen.isFinishing());
		Share.answer = Share.COMPLETE;
		AppHost.tap(screen.findViewById(R.id.btn_share_wechat));
		assertTrue(AppHost.runUntil(screen::isFinishing, 2000));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void smsOpensComposerWithTextAndBackCloses() {
		ShareContentTwitter screen = open("comments", "一句话", null);
		AppHost.tap(screen.findViewById(R.id.btn_share_sms));
		Intent sms = shadowOf(screen).getNextStartedActivity();
		// The composer is opened with ACTION_SENDTO on an empty "smsto:" address, with the text in
		// sms_body.
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		assertEquals(HEAD + "一句话", sms.getStringExtra("sms_body"));
		((EditText) screen.findViewById(R.id.edit_text)).setText("改过的话");
		AppHost.tap(screen.findViewById(R.id.btn_share_sms));
		// sms_body follows the edited text, not the text first prefilled.
		assertEquals("改过的话", shadowOf(screen).getNextStartedActivity().getStringExtra("sms_body"));
		AppHost.tap(screen.findViewById(R.id.btn_back));
		assertTrue(screen.isFinishing());
	}
}
