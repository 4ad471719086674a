/*
 * Startup screen. onCreate shows a loading background, offers only an exit dialog when external
 * storage is not mounted, and otherwise runs StartupLoadTask. That task calls saveDefaultSettings
 * and startBookOperationThread on its background thread, then openBookShelf when it finishes. The
 * prefs, self and type fields are read by those helper classes, so prefs must be assigned before
 * the task starts.
 */
package com.jaldavan.fyread.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaldavan.fyread.PathConfig;
import com.jaldavan.fyread.R;
import com.jaldavan.fyread.bookshelf.BookShelfActivity;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.util.DebugLog;
import com.jaldavan.fyread.util.LauncherUtils;
import com.jaldavan.fyread.view.ExitDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class FyreadStartActivity extends Activity {	
	SharedPreferences prefs;
	/**
	 * Always the same object as this; the helper classes use it as their Context.
	 */
	FyreadStartActivity self = this; 
	/**
	 * Set to 1 by saveDefaultSettings, which StartupLoadTask runs before passing type to
	 * BookshelfSync.
	 */
	int type; 
	/**
	 * These initial values match what saveDefaultSettings writes, except picWidth and picHeight
	 * (135x179 here, 160x215 there).
	 */
	private String coverPicType = "&scaleTag=CM";
	private String listPicType = "&scaleTag=MIDDLE";
	private String topicAdType = "&scaleTag=SMALL";
	private String topicDetailType = "&scaleTag=BAN";
	private String promoteImageType = "&scaleTag=SMALL1";
	private int bookListId = R.drawable.preload_nocover;
	private int bookShelfId = R.drawable.preload_nocover;
	private int recomPicWidth = 71;
	private int recomPicHeight = 100;
	private int picWidth = 135;
	private int picHeight = 179;
	private int screenWidth;
	private int screenHeight;
	private int promoteTextSize;
	private int titleSize;
	private int timeElectricPad;
	ImageView loadingImage = null;
	private Handler handler = new Handler();

	/**
	 * SD卡不可用时的退出提示框
	 */
	public static Dialog showExitDialog(Context context) {
		final ExitDialog dialog = new ExitDialog(context, R.style.ThemeDialog);
		dialog.show();
		dialog.getConfirmButton().setText(context.getString(R.string.dialog_type_exit));
		dialog.setMessage(context.getString(R.string.dialog_type_sdscard_message));
		dialog.getConfirmButton().setOnClickListener(new DialogClickListener(dialog, context));
		// Touches outside the dialog do not dismiss it; the confirm button dismisses it and
		// finishes the activity.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	private void setLoadingBackground() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.start_linearlayout);
		// The file is used only if it exists; otherwise the layout keeps the background from its
		// XML.
		String loadPath = PathConfig.picDir + "loadding.jpg";
		File loadFile = new File(loadPath);
		if (loadFile.exists()) {
			layout.setBackgroundDrawable(Drawable.createFromPath(
					new File(loadPath).getAbsolutePath()));
		}
	}

	/**
	 * Called from onPostExecute on the UI thread. Finishing after startActivity removes the start
	 * screen, so back does not return to it.
	 */
	final void openBookShelf() {
		createShortcut();
		Intent mainIntent = new Intent(self, BookShelfActivity.class);
		self.startActivity(mainIntent);
		self.finish();
	}

	/**
	 * The banner thread starts only when a network is connected; it is not joined, so it may still
	 * run after the bookshelf opens.
	 */
	final void startBookOperationThread() {
		if (CommonUtil.isNetworkConnected(self)) {
			new BookOperationThread(FyreadStartActivity.this).start();
		}
	}

	/**
	 * Runs on the task's background thread on every launch and writes fixed values, so any earlier
	 * value under these keys, such as defaulttextSize or trun_anim, is replaced each start. The
	 * screen size is queried twice, once per dimension.
	 */
	final void saveDefaultSettings() {
		screenWidth = (Integer) CommonUtil.getScreenSize(self).get("screenWidth");
		screenHeight = (Integer) CommonUtil.getScreenSize(self).get("screenHeight");
		bookListId = R.drawable.preload_nocover;
		bookShelfId = R.drawable.preload_nocover;
		coverPicType = "&scaleTag=CM";
		listPicType = "&scaleTag=MIDDLE";
		topicAdType = "&scaleTag=SMALL";
		topicDetailType = "&scaleTag=BAN";
		promoteImageType = "&scaleTag=SMALL1";
		recomPicWidth = 71;
		recomPicHeight = 100;
		picWidth = 160;
		picHeight = 215;
		promoteTextSize = 32;
		titleSize = 25;
		timeElectricPad = 140;
		type = 1;
		// Same preference file as prefs, reached through a new editor.
		SharedPreferences.Editor editor = getSharedPreferences("fyread_preferences", MODE_PRIVATE).edit();
		editor.putInt("bookListId", bookListId);
		editor.putInt("bookShelfId", bookShelfId);
		editor.putString("coverPicType", coverPicType);
		editor.putString("listPicType", listPicType);
		editor.putString("topicAdType", topicAdType);
		editor.putString("topicDetailType", topicDetailType);
		editor.putString("promoteImageType", promoteImageType);
		editor.putInt("recomPicWidth", recomPicWidth);
		editor.putInt("recomPicHeight", recomPicHeight);
		editor.putInt("picWidth", picWidth); // 将图片的尺寸保存在Preferences中
		editor.putInt("picHeight", picHeight);
		editor.putInt("titleSize", titleSize);
		editor.putInt("promoteTextSize", promoteTextSize);
		editor.putInt("timeElectricPad", timeElectricPad);
		editor.putInt("screenWidth", screenWidth);
		editor.putInt("screenHeight", screenHeight);
		editor.putString("trun_anim", "slice");
		// This commit already persists every edit queued on this editor above, not just
		// defaulttextSize.
		editor.putInt("defaulttextSize", 18).commit();
		editor.commit();
	}

	/**
	 * Both the stored "shortcut" flag and the launcher query must say no shortcut exists before
	 * one is added. Once the flag is committed, later launches skip this step. Exceptions are
	 * logged and startup continues.
	 */
	private void createShortcut() {
		try {
			if (!prefs.getBoolean("shortcut", false)
					&& !LauncherUtils.hasShortcut(self)) {
				LauncherUtils.addShortcut(self);
				prefs.edit().putBoolean("shortcut", true).commit();
			}
		} catch (Exception e) {
			DebugLog.error("FyreadActivity", e.getMessage());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_activity);
		MobclickAgent.onError(self);
		getWindow().setWindowAnimations(0);
		setLoadingBackground();
		// Assigned before the task below starts, because StartupLoadTask and BookOperationThread
		// read this field.
		prefs = getSharedPreferences("fyread_preferences", MODE_PRIVATE);
		// When storage is not mounted the startup task never runs, so the bookshelf is not opened
		// from here.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			FyreadStartActivity.showExitDialog(FyreadStartActivity.this);
		} else {
			new StartupLoadTask(this).execute((Void) null);
		}
	}

	/** 销毁事件 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so Umeng can measure the time this screen is visible.
		MobclickAgent.onPause(self);
	}

	@Override
	protected void onResume() {		
		super.onResume();
		MobclickAgent.onResume(self);
	}

}
