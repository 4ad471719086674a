/*
 * Coordinates update checks, APK download and install, and the game-coin gift request. checkUpdate
 * sends a version request; VersionCheckCallback fills responseMap, and VersionResultTask stores
 * the version fields and opens the dialog. The dialog's buttons lead through
 * DownloadConfirmListener and DownloadThread to startDownload, downloadApk and downloadFile on a
 * background thread. Every UI step from background threads is posted through handler as one of the
 * small task classes, which read and write this class's package-private fields directly.
 * responseMap, progressDialog and the version fields are shared by all flows, so each flow
 * overwrites what the previous one left behind.
 */
package com.jaldavan.fyread.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.net.HttpRequest;
import com.jaldavan.fyread.net.HttpTask;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.util.UpdateRequestBuilder;
import com.jaldavan.fyread.view.LoadingDialog;
import com.jaldavan.fyread.view.TwoButtonDialog;

public class UpdateManager {

	/**
	 * Holds the last parsed server reply. VersionCheckCallback and GiftCoinCallback both write it,
	 * so a gift-coin reply replaces any version data stored earlier.
	 */
	HashMap<String, String> responseMap;
	String latestVersion;
	String releaseNotes;
	/**
	 * Set only by VersionResultTask, from a fixed host plus the reply's url value. It stays null
	 * until a check returns status "1".
	 */
	String downloadUrl;

	PopupWindow popupWindow;
	/**
	 * Shared by the version check and the download flow and created lazily by whichever shows it
	 * first. Dismiss calls elsewhere must therefore null-check it.
	 */
	LoadingDialog progressDialog;

	Activity activity = null;
	SharedPreferences preferences = null;
	/**
	 * The no-argument Handler constructor binds to the looper of the thread that constructs the
	 * manager. The manager must therefore be built on the UI thread for the posted tasks to update
	 * views.
	 */
	Handler handler = new Handler();

	private boolean installAfterDownload = true;
	/**
	 * Switched to "game" only by the game-code constructor. InstallApkTask checks it to decide
	 * whether to request the coin gift.
	 */
	String mode = "default";
	private 	int screenWidth;
	// game need parameters
	private String userId = "";
	private String gameCode;

	UpdateListener listener = null;

	/**
	 * Performs the same setup as the plain constructor, plus game mode and the game code sent with
	 * the coin request. userId is read once at this point, so an id saved later is not seen by
	 * this manager.
	 */
	public UpdateManager(Activity activity, String gameCode) {
		this.activity = activity;
		preferences = this.activity.getSharedPreferences(
				"fyread_preferences", Context.MODE_PRIVATE);
		screenWidth = CommonUtil.getScreenSize(activity).get(
				"screenWidth");
		mode = "game";
		this.gameCode = gameCode;
		userId = preferences.getString("userid", "");

	}

	public UpdateManager(Activity activity) {
		this.activity = activity;
		preferences = this.activity.getSharedPreferences(
				"fyread_preferences", Context.MODE_PRIVATE);
		screenWidth = CommonUtil.getScreenSize(activity).get(
				"screenWidth");
		userId = preferences.getString("userid", "");
	}

	/**
	 * Runs on DownloadThread. The file name embeds the current milliseconds, as
	 * fyread<millis>.apk, so each download writes a new file and never reuses an old one.
	 */
	final void startDownload() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		if (installAfterDownload) {
			String apkName = "fyread" + System.currentTimeMillis()
					+ ".apk";
			downloadApk(downloadUrl, apkName);
		}
	}

	/**
	 * Concatenating with an empty string turns a null msg into the text "null" instead of failing.
	 * Any exception from Toast is printed and dropped.
	 */
	final void showToast(String msg) {
		try {
			Toast.makeText(this.activity, "" + msg, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads status as an int and then the responses object, storing status as a string and, only
	 * for status 1, the flag. For example, {"status":1,"responses":{"flag":"2"}} yields {status=1,
	 * flag=2}. Unparsable text or a missing status returns null. A missing responses object, or a
	 * missing flag when status is 1, throws after the map exists, so an empty map is returned.
	 */
	public HashMap<String, String> parseResponse(String jsonResponse) {
		HashMap<String, String> responseData = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonResponse);
			int status = jsonObject.getInt("status");
			responseData = new HashMap<String, String>();
			JSONObject dataJsonObject = jsonObject.getJSONObject("responses");

			if (status == 1) {
				String flag = dataJsonObject.getString("flag");
				responseData.put("status", String.valueOf(status));
				responseData.put("flag", flag);
			} else {
				responseData.put("status", String.valueOf(status));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return responseData;
	}

	public void setListener(UpdateListener listener) {
		this.listener = listener;
	}

	/**
	 * 提示版本升级
	 */
	public void showUpdateDialog(String htmlString, String version) {
		// Any showing popupWindow is dismissed first so that only the dialog stays visible.
		final TwoButtonDialog dialog = new TwoButtonDialog(this.activity, R.style.dialog);
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		dialog.show();
		// Release notes arrive as one string with ';' separators, and each part becomes its own
		// line. For example, "a;b" becomes "a\nb\n". The notes go into the title and the version
		// string into the message.
		if(htmlString!=null){
			StringBuffer buffer=new StringBuffer();
			for(String temp:htmlString.split(";")){
				buffer.append(temp+"\n");
			}
			dialog.setTitle(buffer.toString());
		}
		dialog.setMessage(version);
		dialog.getPositiveButton().setText(R.string.confirm_update);
		dialog.getNegativeButton().setText(R.string.cancel_update);
		// Clicking the negative button starts the download through DownloadConfirmListener.
		// Clicking the positive button only closes the dialog through DialogCancelListener.
		dialog.getNegativeButton().setOnClickListener(new DownloadConfirmListener(this, dialog));
		dialog.getPositiveButton().setOnClickListener(new DialogCancelListener(this, dialog));
		dialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * A silent check returns at once when offline and never shows the progress dialog. A
	 * non-silent check shows the dialog and sends the request even when offline, leaving any
	 * failure to the callback. isNewVersion is set true before sending and stays true unless
	 * VersionResultTask receives status "1". The silent flag travels into VersionCheckCallback,
	 * which uses it to decide about dialogs and toasts.
	 */
	public void checkUpdate(boolean isSilent) {
		boolean isConnected = CommonUtil.isNetworkConnected(activity);
		if (!isConnected && isSilent) {
			return;
		}
		if (!isSilent) {
			if (progressDialog == null) {
				progressDialog = LoadingDialog.create(this.activity);
				progressDialog.setMessage("正在检查更新");
			}
			progressDialog.show();
			progressDialog.setCancelable(true);
		}
		preferences.edit().putBoolean("isNewVersion", true).commit();

		String jsonString = UpdateRequestBuilder.build(CommonUtil
				.getAppVersionName(activity));

		try {
			StringEntity se = new StringEntity(jsonString, "UTF-8");
			se.setContentType("application/json");
			HttpRequest req = new HttpRequest();
			req.setUrl("http://client.reader.example/client/update_version.php");
			req.setRequestEntity(se);
			new HttpTask(req).setCallback(new VersionCheckCallback(this, isSilent)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the stored isNewVersion, defaulting to true when absent. It is false only after the
	 * last completed check returned status "1".
	 */
	public boolean hasNewVersion() {

		return preferences.getBoolean("isNewVersion", true);

	}

	/**
	 * Builds {userid, gamecode} from the userId read at construction and the given code.
	 */
	public String buildGameCoinJson(String gameCode) {
		JSONStringer jsonStringer = new JSONStringer();
		try {
			jsonStringer.object();
			jsonStringer.key("userid");
			jsonStringer.value(userId);
			jsonStringer.key("gamecode");
			jsonStringer.value(gameCode);
			jsonStringer.endObject();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonStringer.toString();
	}

	/**
	 * Sends the coin request on a started HttpTask. GiftCoinCallback then parses the reply into
	 * responseMap and reports the result with a toast. InstallApkTask calls this only in game
	 * mode.
	 */
	public void requestGameCoin() {
		String jsonString = buildGameCoinJson(gameCode);
		try {
			StringEntity se = new StringEntity(jsonString, "UTF-8");
			se.setContentType("application/json");
			HttpRequest req = new HttpRequest();
			req.setUrl("http://client.reader.example/client/game_coin.php");
			req.setRequestEntity(se);
			new HttpTask(req).setCallback(new GiftCoinCallback(this)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs on the download thread. When offline, it posts the no-network popup and stops. With
	 * mounted storage, it creates <external>/download/ if needed, deletes any file with the same
	 * name, shows the progress dialog and downloads. If anything in that block throws, including
	 * an unchecked error from the first download, it shows the dialog again through
	 * ShowDownloadProgressTask and downloads once more. When storage is not mounted, it returns
	 * without any message.
	 */
	@SuppressLint("NewApi")
	public void downloadApk(final String downloadurl, final String filename) {
		boolean isConnect = CommonUtil.isNetworkConnected(activity);
		if (!isConnect) {
			handler.post(new NoNetworkToastTask(this));
			return;
		}

		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			try {
				File sdDir = Environment.getExternalStorageDirectory();
				String downloadPath = sdDir.toString() + "/download/";
				File downloadDir = new File(downloadPath);
				if (!downloadDir.exists()) {
					downloadDir.mkdirs();
				}
				File apkFile = new File(downloadPath + filename);
				if (apkFile.exists()) {
					apkFile.delete();
				}
				handler.post(new ShowProgressTask(this));
				downloadFile(downloadurl, filename);
			} catch (Exception e) {
				e.printStackTrace();
				handler.post(new ShowDownloadProgressTask(this));
				downloadFile(downloadurl, filename);
			}
		}
	}



	/**
	 * Copies the URL's stream into <external>/download/filename in 1024-byte chunks. read returns
	 * -1 at the end, and count limits each write to the bytes actually read. For example, a
	 * 2500-byte file is written as 1024, 1024 and 452 bytes. After both streams close, it posts
	 * InstallApkTask. Any IOException, including a malformed URL, posts DownloadFailTask, and
	 * unmounted storage posts NoSdCardToastTask.
	 */
	protected void downloadFile(String url, String filename) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 获取SD卡路徑
			File sdDir = Environment.getExternalStorageDirectory();
			// 建立文件路径
			String filePath = sdDir.toString() + "/download/"
					+ filename;
			InputStream in = null;
			FileOutputStream out = null;
			HttpURLConnection urlConnection = null;
			try {

				URL downUrl = new URL(url);
				urlConnection = (HttpURLConnection) downUrl.openConnection();
				in = urlConnection.getInputStream();
				File file = new File(filePath);
				out = new FileOutputStream(file);
				byte buffer[] = new byte[1024];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
				in.close();
				out.close();
				handler.post(new InstallApkTask(this, url, file));
			} catch (IOException e) {
				e.printStackTrace();
				boolean isConnect = CommonUtil.isNetworkConnected(activity);
				if (!isConnect) {
					handler.post(new DownloadFailTask(this));
					return;
				}
				handler.post(new DownloadFailTask(this));
			}
		} else {
			handler.post(new NoSdCardToastTask(this));
		}
	}

}
