/*
 * Fills the local shelf database with an initial set of books. With no network it unzips a bundled
 * archive and inserts five fixed books. With a network it posts a JSON body holding the sync type
 * to the shelf endpoint, then passes the response and the same BookShelfDao to SyncCallback.
 * SyncCallback calls back into insertDefaultBooks when the request or the parsing fails, so the
 * online path can also end with the bundled set.
 */
package com.jaldavan.fyread.bookshelf;

import android.app.Activity;

import com.jaldavan.fyread.PathConfig;
import com.jaldavan.fyread.database.BookShelfDao;
import com.jaldavan.fyread.net.HttpRequest;
import com.jaldavan.fyread.net.HttpTask;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.util.FileUtils;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONStringer;

public class BookshelfSync {
	
	Activity activity = null;
	/**
	 * Sent as a string under the "type" key of the request body.
	 */
	private int type;

	public BookshelfSync(Activity activity,int type) {
		this.activity = activity;
		this.type = type;
	}

	/**
	 * Package-private so that SyncCallback can use it as its fallback. The archive is unpacked
	 * into PathConfig.rootDir before any row is inserted. Each row follows the argument layout
	 * SyncCallback uses: id, name, first chapter id, an empty string, next chapter id, a time
	 * string, three "0"s, author and category. Any exception, from the unzip or from an insert,
	 * ends the method silently and keeps the rows inserted so far.
	 */
	final void insertDefaultBooks(BookShelfDao shelfDao) {
		try {
			FileUtils.unzipAsset(activity, "book.zip", PathConfig.rootDir);
			shelfDao
					.insertShelf(
							"20043",
							"召唤超萌美女军团",
							"104147",
							"",
							"104148",
							"2014:09:26",
							"0",
							"0",
							"0",
							"蝶谷幽泉", "玄幻");
			shelfDao
					.insertShelf(
							"20064",
							"我的美女老总",
							"106236",
							"",
							"106237",
							"2014:09:26",
							"0",
							"0",
							"0",
							"正在堕落", "古代言情");
			shelfDao
					.insertShelf(
							"20042",
							"冰皇",
							"104047",
							"",
							"104048",
							"2014:09:26",
							"0",
							"0",
							"0",
							"玉飞", "玄幻");

			shelfDao
					.insertShelf(
							"20078",
							"嫡女毒后",
							"107636",
							"",
							"107637",
							"2014:09:26",
							"0",
							"0",
							"0",
							"路菲汐", "古代言情");
			shelfDao
					.insertShelf(
							"20010",
							"逆仙",
							"100953",
							"",
							"100954",
							"2014:09:26",
							"0",
							"0",
							"0",
							"斗蛐蛐", "玄幻");

		} catch (Exception e) {
		}
	}
	
	/**
	 * Produces a single-key object; for example, type 2 gives {"type":"2"}. If JSONStringer
	 * throws, the trace is printed and null is returned.
	 */
	private String buildRequestJson() {
		String json = null;
		JSONStringer jsonStringer = null;
		try {
			jsonStringer = new JSONStringer();
			jsonStringer.object();
			jsonStringer.key("type");
			jsonStringer.value(String.valueOf(type));
			jsonStringer.endObject();
			json = jsonStringer.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public void syncBookshelf() {
		// 获取书架数据库
		final BookShelfDao shelfDao = new BookShelfDao(activity);
		try {
			// 无网络时初始化书架默认书籍
			if (!CommonUtil.isNetworkConnected(activity)) {
				insertDefaultBooks(shelfDao);
			} else {
				// 创建请求
				String json = buildRequestJson();
				HttpRequest request=null;
				try {
					// The body is sent as UTF-8 and labelled application/json. Any exception while
					// building the request or running the task is printed, and no defaults are
					// inserted on this path.
					StringEntity entity = new StringEntity(json, "UTF-8");
					entity.setContentType("application/json");
					request = new HttpRequest();
					request.setUrl("http://client.novelsite.example/client/bookshelf.php");
					request.setRequestEntity(entity);
					new HttpTask(request).setCallback(
							new SyncCallback(this,shelfDao)).run();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
