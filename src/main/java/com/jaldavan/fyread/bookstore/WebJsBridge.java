/*
 * Exposes Java methods under the FyReader name to pages in WebViewSecondActivity, covering
 * recharge navigation, opening a book from a JSON download description, sharing, messages,
 * payment, downloads and SMS orders. Script calls arrive on a WebView background thread, so most
 * methods post a Runnable to the activity's handler. The bridge writes shared state on the host
 * (action, downloadInfo, readBookLoader, injectedUrl) and reads the static userId and instance
 * fields that onCreate sets. toReadBook opens the reader and closes this activity.
 */
package com.jaldavan.fyread.bookstore;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.jaldavan.fyread.PathConfig;
import com.jaldavan.fyread.bookshelf.readbook.ChapterLoader;
import com.jaldavan.fyread.bookshelf.readbook.ReadBookActivity;
import com.jaldavan.fyread.database.BookDao;
import com.jaldavan.fyread.database.BookShelfDao;
import com.jaldavan.fyread.model.BookBean;
import com.jaldavan.fyread.pay.PayActivity;
import com.jaldavan.fyread.update.UpdateManager;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.util.DebugLog;
import com.jaldavan.fyread.util.ResponseParser;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供给网页的JS接口（充值、阅读等功能）
 */
public class WebJsBridge {

	private String lastUrl;
	final WebViewSecondActivity host;

	public WebJsBridge(WebViewSecondActivity activity) {
		host = activity;
		lastUrl = "";
	}

	@JavascriptInterface
	public void updataDirects(final String bookId) {
		// Deletes the book's stored data through BookDao. Null or empty ids are ignored, and any
		// failure is swallowed, so this method never throws back to the page.
		try {
			if (bookId != null && bookId.length() > 0) {
				BookDao bookDao = new BookDao(WebViewSecondActivity.instance);
				bookDao.deleteByBookId(bookId);
			}
		} catch (Exception e) {
		}

	}

	@JavascriptInterface
	public void share(String title, String selection) {

		if (!CommonUtil.isDoubleClick()) {

			host.handler.post(new ShareContentTask(this, title, selection));
		}
	}

	@JavascriptInterface
	public void inputReturn() {
		// Always posted, so going back or finishing happens on the handler's thread rather than
		// the script thread.
		host.handler.post(new BackOrReloadTask(this));

	}

	// 充值调用
	@JavascriptInterface
	public void startView(String url, String type) {

		if (!CommonUtil.isDoubleClick()) {

			DebugLog.error("", "RechargeScript startView url=" + url
					+ ";type=" + type);

			// CloseBookDialogTask is posted first for every type, so it runs before the
			// type-specific task posted next on the same handler.
			host.handler.post(new CloseBookDialogTask(this));

			// Type 0 loads the url with request parameters, and types 1 and 2 go to
			// BookIndexLoader and BookDialogLoader; any other type runs only the first task.
			if ("0".equals(type)) {
				host.handler.post(new LoadRechargeUrlTask(this, url));
			} else if ("1".equals(type)) {
				host.handler.post(new BookIndexLoader(this, url));
			} else if ("2".equals(type)) {
				host.handler.post(new BookDialogLoader(this, url));
			}
		}
	}

	@JavascriptInterface
	public void initReadData(String data) {

		if (!CommonUtil.isDoubleClick()) {

			DebugLog.alert(WebViewSecondActivity.instance, "Re initReadData json = " + data);

			DebugLog.error("initReadData1", " 免费试读  和优惠购买=" + data);

			System.out.println(data);

			try {

				// Expects {Action, Data:{DownloadInfo:{BookId, BookName, DownloadUrl, CoverPath,
				// ...}}}; a missing key throws JSONException and ends in the failure popup.
				JSONObject rootJson = new JSONObject(data);
				host.action = rootJson.getString("Action");

				JSONObject dataJson = rootJson.getJSONObject("Data");

				host.downloadInfo = dataJson.getJSONObject("DownloadInfo");

				String startBookId = host.downloadInfo
						.getString("BookId");

				String bookName = host.downloadInfo
						.getString("BookName");

				String downloadUrl = host.downloadInfo
						.getString("DownloadUrl");

				String iconUrl = host.downloadInfo
						.getString("CoverPath");

				String startChapterId = null;
				// For downloadChapter, the start chapter and the reminder flag come from
				// DownloadInfo. Any other action takes the first id of the downLoad array parsed
				// from the whole payload.
				if (host.action.equals("downloadChapter")) {
					String isNotWarn = host.downloadInfo
							.getString("IsNotWarn");// 是否提醒连载
					if (isNotWarn != null && isNotWarn.length() > 0) {
						BookShelfDao shelfDao = new BookShelfDao(WebViewSecondActivity.instance);
						shelfDao.updateShelfFavorite(startBookId, isNotWarn);
					}
					startChapterId = host.downloadInfo
							.getString("ChapterId");// 章节id

				} else {
					JSONArray downLoad = (JSONArray) ResponseParser
							.parseDownloadInfo(data).get("downLoad");

					startChapterId = downLoad.getString(0);
				}

				// The loader is stored on the host so it stays reachable after this call returns;
				// tryOpenChapter starts from the chosen chapter with direction next.
				host.readBookLoader = new ChapterLoader(WebViewSecondActivity.instance, startBookId,
						bookName);
				host.readBookLoader
						.setListener(new ReadBookCallback(this, iconUrl));

				host.readBookLoader.tryOpenChapter(startChapterId,
						"next");

			} catch (JSONException e) {
				host.handler.post(new RequestFailedToast(this));

				e.printStackTrace();
			}
		}

	}

	/**
	 * Finishes any open ReadBookActivity, fetches the cover when no local copy exists, then starts
	 * the reader and finishes this activity.
	 */
	public void toReadBook(final BookBean bookBean, String iconUrl) {

		if (ReadBookActivity.currentActivity != null) {
			ReadBookActivity.currentActivity.finish();
		}

		File cover = new File(PathConfig.picDir + bookBean.getBookId() + ".jpg");
		// The cover is downloaded on the calling thread, using the size suffix from preferences
		// (default &scaleTag=CM), and saved as picDir/<bookId>.jpg. A failed download leaves no
		// file.
		if (!cover.exists()) {
			SharedPreferences prefs = host.getSharedPreferences("fyread_preferences", Context.MODE_PRIVATE);
			String type = prefs.getString("coverPicType", "&scaleTag=CM");
			iconUrl = "http://client.bookstore.example/get_resource.php?id=" + iconUrl + type;
			Bitmap coverBitmap = CommonUtil.downloadBitmap(iconUrl);
			
			if (coverBitmap != null) {
				CommonUtil.saveBitmapToFile(coverBitmap, PathConfig.picDir
						+ bookBean.getBookId() + ".jpg");
			}
		}

		final Intent intent = new Intent(WebViewSecondActivity.instance, ReadBookActivity.class);
		intent.putExtra("bookName", bookBean.getBookName());
		intent.putExtra("bookId", bookBean.getBookId());
		intent.putExtra("chapterName", bookBean.getChapterName());
		intent.putExtra("chapterOrder",
				bookBean.getChapterId());
		intent.putExtra("pChapterOrder",
				bookBean.getPreChapterId());
		intent.putExtra("nChapterOrder",
				bookBean.getNextChapterId());
		intent.putExtra("isFrom", "direct");
		host.startActivity(intent);
		// Finishing after startActivity leaves the reader on top and removes this page from the
		// back stack.
		host.finish();

	}

	@JavascriptInterface
	public void showToast(String message) {
		host.handler.post(new CenteredToastTask(this, message));
	}

	@JavascriptInterface
	public void alertDiaLog(String msg) {
		System.out.println(msg);
		host.handler.post(new ShowToastTask(this, msg));
	}

	// 充值返回
	@JavascriptInterface
	public void commentReturn(int id) {
		DebugLog.error("", "RechargeScript.commentReturn " + id);
		host.handler.post(new FinishActivityTask(this, id));
	}

	@JavascriptInterface
	public void pay() {
		// 进入支付界面

		PayActivity.pay(WebViewSecondActivity.instance, host.userId);

	}

	@JavascriptInterface
	public void downloadStart(String url, String name, String gameCode) {

		if (!CommonUtil.isDoubleClick()) {
			CommonUtil.reportEventDefault(CommonUtil.gameDownload);

			Toast.makeText(WebViewSecondActivity.instance, "开始下载...", Toast.LENGTH_LONG).show();

			DebugLog.error("", "webView -" + url + " name = " + name);
			UpdateManager updateManager = new UpdateManager(WebViewSecondActivity.instance, gameCode);
			// Every download here is saved under the fixed name fileName.apk.
			updateManager.downloadApk(url, "fileName.apk");
		}

	}

	@JavascriptInterface
	public void commitOrderData(String json) {

		if (!CommonUtil.isDoubleClick()) {
			DebugLog.alert(WebViewSecondActivity.instance, "Re commitOrderData json = " + json);
			DebugLog.error("", "RechargeScript commitOrderData 提交订单=json="
					+ json);

			try {
				System.out.println("订单提交");
				// showLoading and dismissLoading only post tasks, so both run after this method in
				// that order, and the dialog is shown and then closed on the handler's thread.
				host.showLoading();
				JSONObject rootJson = new JSONObject(json);
				JSONObject dataJson = rootJson.getJSONObject("Data");
				String chargingType = dataJson.getString("ChargingType");
				JSONObject chargingJson = dataJson.getJSONObject("Charging");

				// Only ChargingType sms1- sends an SMS with the Number and Text fields; other
				// types just show and hide the loading dialog.
				if (chargingType.equals("sms1-")) {
					new com.jaldavan.fyread.pay.sms.SmsPayHelper(host).sendSms(2,
							chargingJson.getString("Number"), chargingJson.getString("Text"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			host.dismissLoading();
		}

	}

	@JavascriptInterface
	public void infatx(String injectUrl) {
		// Stored for onKeyDown, which reloads after going back from a page whose url equals it.
		host.injectedUrl = injectUrl;

	}
}
