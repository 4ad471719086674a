/*
 * Covers UpdateManager through its callers: the shelf's silent version check at start, the
 * settings row that checks on demand, the download and install path,
 * HomeScriptBridge.downloadStart for game coins, and VersionCheckCallback fed a hand-built
 * response. The installed versionName is changed through the package manager shadow, so that "1.1"
 * counts as current and "1.0" as outdated. updateDialogs counts every TwoButtonDialog shown so
 * far. checksDone waits until no HttpTask thread is alive, so a "no dialog" assertion is not made
 * before the check has ended.
 */
package com.jaldavan.fyread.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import java.io.File;
import java.util.zip.ZipFile;

import org.apache.http.entity.StringEntity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.jaldavan.fyread.AppHost;
import com.jaldavan.fyread.FyTestRunner;
import com.jaldavan.fyread.R;
import com.jaldavan.fyread.activitys.SystemSettingActivity;
import com.jaldavan.fyread.bookshelf.BookShelfActivity;
import com.jaldavan.fyread.bookstore.HomeScriptBridge;
import com.jaldavan.fyread.net.HttpRequest;
import com.jaldavan.fyread.net.HttpTask;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.view.LoadingDialog;
import com.jaldavan.fyread.view.TwoButtonDialog;

import readerserver.ReaderServer;

/** Silent check at the shelf's start, APK download and install, game coins, odd server answers. */
@RunWith(FyTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateManagerTest {

	/**
	 * The same preferences file the app writes "today", "isNewVersion" and "userid" to.
	 */
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		AppHost.prepare();
		prefs = AppHost.app().getSharedPreferences("fyread_preferences", Context.MODE_PRIVATE);
	}

	private static int updateDialogs() {
		// All dialogs shown so far are counted, so the number only grows during a test.
		int n = 0;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			n += d instanceof TwoButtonDialog ? 1 : 0;
		}
		return n;
	}

	private static void checksDone() {
		// Polls for up to five seconds until no live thread is an HttpTask.
		AppHost.runUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof HttpTask), 5000);
		AppHost.run(0);
	}

	@Test
	public void silentCheckAtShelfStartShowsDialogOnlyForUpdate() {
		shadowOf(AppHost.app().getPackageManager())
				.getInternalMutablePackageInfo(AppHost.app().getPackageName()).versionName = "1.1";
		AppHost.startToShelf();
		checksDone();
		assertEquals(0, updateDialogs());
		// With no update there is no dialog, and "today" stays at its default of 0.
		assertEquals(0, prefs.getInt("today", 0));

		shadowOf(AppHost.app().getPackageManager())
				.getInternalMutablePackageInfo(AppHost.app().getPackageName()).versionName = "1.0";
		AppHost.startToShelf();
		assertTrue(AppHost.runUntil(() -> updateDialogs() == 1, 5000));
		// Showing the dialog records the current day in "today".
		assertEquals(CommonUtil.getCurrentDay(), prefs.getInt("today", 0));
		AppHost.startToShelf();
		checksDone();
		// A third start on the same day shows no second dialog, so the count stays at 1.
		assertEquals(1, updateDialogs());
	}

	@Test
	public void downloadButtonSavesApkAndStartsInstaller() throws Exception {
		SystemSettingActivity settings = AppHost.open(SystemSettingActivity.class, new Intent());
		// This settings row starts an on-demand check, which is expected to offer the update
		// dialog.
		AppHost.tap(settings.findViewById(R.id.feed_back_layout_second));
		assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof TwoButtonDialog, 5000));
		AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bookshelf_update_alert_dialog_immediately));
		// A one-element array lets the lambda store the intent it finds.
		Intent[] install = new Intent[1];
		assertTrue(AppHost.runUntil(() -> (install[0] = shadowOf(settings).getNextStartedActivity()) != null, 10000));
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof LoadingDialog);
		assertEquals("正在下载...", ((TextView) progress.findViewById(R.id.progress_dialog_title)).getText().toString());
		// The last dialog is the download LoadingDialog, which must be dismissed by the time the
		// installer starts.
		assertFalse(progress.isShowing());
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File apk = new File(install[0].getData().getPath());
		assertTrue(apk.getName().matches("fyread\\d+\\.apk"));
		try (ZipFile zip = new ZipFile(apk)) {
			// The downloaded APK's "version" entry must read "1.1", which shows the right file was
			// saved.
			assertEquals("1.1", new String(zip.getInputStream(zip.getEntry("version")).readAllBytes(), "UTF-8"));
		}
	}

	@Test
	public void failedDownloadEndsSpinnerAndTells() {
		UpdateManager manager = new UpdateManager(AppHost.open(SystemSettingActivity.class, new Intent()));
		// A URL that fails must end in the network-error popup, with the progress dialog hidden.
		AppHost.page(() -> manager.downloadApk("http://download.reader.example/apk/none.apk", "none.apk"));
		assertTrue(AppHost.runUntil(() -> shadowOf(AppHost.app()).getLatestPopupWindow() != null, 10000));
		assertEquals("[您的网络好像有些异常哦，请重试]",
				AppHost.texts(shadowOf(AppHost.app()).getLatestPopupWindow().getContentView()).toString());
		assertFalse(manager.progressDialog.isShowing());
	}

	@Test
	public void gameInstalledFromPageGivesCoinsOnce() {
		BookShelfActivity shelf = AppHost.startToShelf();
		// This is the server's live user record, so its coin field shows grants as they happen.
		ReaderServer.User user = ReaderServer.user(prefs.getString("userid", ""));
		int coin = user.coin;
		HomeScriptBridge page = new HomeScriptBridge(shelf);
		AppHost.page(() -> page.downloadStart("http://download.reader.example/apk/fyread_1.1.apk", "game", "game7"));
		assertTrue(AppHost.runUntil(() -> ShadowToast.showedToast("赠送飞跃币成功"), 10000));
		// The first downloadStart for "game7" grants 50 coins.
		assertEquals(coin + 50, user.coin);
		AppHost.page(() -> page.downloadStart("http://download.reader.example/apk/fyread_1.1.apk", "game", "game7"));
		assertTrue(AppHost.runUntil(() -> ShadowToast.showedToast("您已经领过飞跃币"), 10000));
		// A second start for the same id shows the already-received toast and leaves the coins
		// unchanged.
		assertEquals(coin + 50, user.coin);
	}

	@Test
	public void otherStatusCountsAsUpToDate() throws Exception {
		// The flag starts false, so the final check proves that the callback set it.
		prefs.edit().putBoolean("isNewVersion", false).commit();
		UpdateManager manager = new UpdateManager(AppHost.open(SystemSettingActivity.class, new Intent()));
		HttpRequest answer = new HttpRequest();
		// A status of -1 is the answer under test.
		answer.setResponseEntity(new StringEntity("{\"status\":-1,\"responses\":{\"info\":\"x\"}}", "UTF-8"));
		new VersionCheckCallback(manager, false).onSuccess(answer);
		AppHost.run(0);
		// That status is treated as up to date: the up-to-date toast is shown, isNewVersion is set
		// to true and no update dialog appears.
		assertEquals("已经是最新版本哦", ShadowToast.getTextOfLatestToast());
		assertTrue(prefs.getBoolean("isNewVersion", false));
		assertEquals(0, updateDialogs());
	}
}
