/*
 * Tests the settings screen against the ReaderServer test server, with an installed version of 1.0
 * unless installed() changes it. Update checks go through checkUpdate, which opens a fresh
 * SystemSettingActivity, taps the check row and waits for the LoadingDialog to close. Each test
 * then asserts on the toast, the update dialog or the badge.
 */
package com.jaldavan.fyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.jaldavan.fyread.AppHost;
import com.jaldavan.fyread.FyTestRunner;
import com.jaldavan.fyread.R;
import com.jaldavan.fyread.bookshelf.BookShelfActivity;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.view.LoadingDialog;
import com.jaldavan.fyread.view.TwoButtonDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.ConversationActivity;

import readerserver.ReaderServer;

/** Settings: version, new-version badge, feedback, recommendations, manual update check. */
@RunWith(FyTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SystemSettingActivityTest {

	/**
	 * Set by checkUpdate or by the test itself; badge() reads from whichever screen was opened
	 * last.
	 */
	private SystemSettingActivity settings;

	@Before
	public void setUp() throws Exception {
		AppHost.prepare();
	}

	/** The installed app's version; the server stand-in's latest is 1.1. */
	static void installed(String version) {
		// Changes the version the package manager reports for this app, so the screen and the
		// update check compare against this value.
		shadowOf(AppHost.app().getPackageManager())
				.getInternalMutablePackageInfo(AppHost.app().getPackageName()).versionName = version;
	}

	private View badge() {
		return settings.findViewById(R.id.update_notifiction);
	}

	/** Taps "check update"; asserts the checking dialog came and went. */
	private void checkUpdate() {
		settings = AppHost.open(SystemSettingActivity.class, new Intent());
		AppHost.tap(settings.findViewById(R.id.feed_back_layout_second));
		Dialog checking = null;
		// Keeps the last LoadingDialog among all shown dialogs. If none was shown, checking stays
		// null and the next line throws, failing the test.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof LoadingDialog) {
				checking = d;
			}
		}
		assertEquals("正在检查更新", ((TextView) checking.findViewById(R.id.progress_dialog_title)).getText().toString());
		// Copied into an effectively final local so the lambda can capture it.
		Dialog shown = checking;
		assertTrue(AppHost.runUntil(() -> !shown.isShowing(), 5000));
	}

	@Test
	public void profileOpensSettingsWithVersionAndBadge() throws Exception {
		BookShelfActivity shelf = AppHost.startToShelf();
		// Waits up to 5000 ms for the TwoButtonDialog raised by the shelf's own startup check
		// before the tabs are used.
		AppHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof TwoButtonDialog, 5000);
		AppHost.tap(shelf.findViewById(R.id.tab_profile));
		AppHost.tap(shelf.findViewById(R.id.action_add));
		settings = AppHost.open(SystemSettingActivity.class, AppHost.nextStarted(shelf));
		AppHost.screenshot(settings.getWindow().getDecorView(), "settings");
		assertTrue(AppHost.texts(settings.getWindow().getDecorView()).containsAll(Arrays.asList("当前版本：", "1.0")));
		assertEquals(View.VISIBLE, badge().getVisibility());
		AppHost.tap(settings.findViewById(R.id.setting_btn));
		assertTrue(settings.isFinishing());
	}

	@Test
	public void feedbackRowOpensFeedbackScreenAndReportsEvent() {
		MobclickAgent.events.clear();
		settings = AppHost.open(SystemSettingActivity.class, new Intent());
		AppHost.tap(settings.findViewById(R.id.feed_back_layout));
		assertEquals(ConversationActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		// MobclickAgent.events was cleared first, so the tap must have recorded exactly these two
		// events in this order.
		assertEquals(Arrays.asList(CommonUtil.setting, CommonUtil.settingFeedback), MobclickAgent.events);
	}

	@Test
	public void recommendationsRowOpensUnionScreenThatCloses() {
		settings = AppHost.open(SystemSettingActivity.class, new Intent());
		AppHost.tap(settings.findViewById(R.id.update_layout));
		UmengUnionActivity union = AppHost.open(UmengUnionActivity.class, shadowOf(settings).getNextStartedActivity());
		AppHost.tap(union.findViewById(R.id.umeng_union_close));
		assertTrue(union.isFinishing());
	}

	@Test
	public void checkFindsNewerVersion() throws Exception {
		checkUpdate();
		assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof TwoButtonDialog, 5000));
		Dialog update = ShadowDialog.getLatestDialog();
		AppHost.screenshot(update.getWindow().getDecorView(), "settings-update");
		// The version and the change list come from the server's reply, rendered into the dialog,
		// with a newline after each item.
		assertEquals("1.1", ((TextView) update.findViewById(R.id.bookshelf_update_alert_dialog_version)).getText().toString());
		assertEquals("新增护眼模式\n修正若干问题\n",
				((TextView) update.findViewById(R.id.bookshelf_update_alert_dialog_item1_textview)).getText().toString());
		assertEquals(View.VISIBLE, badge().getVisibility());
	}

	@Test
	public void checkWhenUpToDateShowsServerInfo() {
		installed("1.1");
		// Both the reported version and the isNewVersion preference are set, so neither of them
		// can make the badge show.
		AppHost.app().getSharedPreferences("fyread_preferences", Context.MODE_PRIVATE).edit()
				.putBoolean("isNewVersion", false).commit();
		checkUpdate();
		assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, badge().getVisibility());
	}

	@Test
	public void checkWithoutServerShowsNetworkError() {
		// The server is stopped only around the check; finally restarts it so later tests have it
		// even if the check fails.
		ReaderServer.stop();
		try {
			checkUpdate();
		} finally {
			ReaderServer.start();
		}
		assertEquals("您的网络好像有些异常哦，请重试", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog() instanceof TwoButtonDialog);
	}
}
