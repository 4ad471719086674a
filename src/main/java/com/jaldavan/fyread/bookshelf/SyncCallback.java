package com.jaldavan.fyread.bookshelf;

import android.graphics.Bitmap;

import com.jaldavan.fyread.PathConfig;
import com.jaldavan.fyread.database.BookShelfDao;
import com.jaldavan.fyread.model.BookBean;
import com.jaldavan.fyread.net.HttpCallback;
import com.jaldavan.fyread.net.HttpRequest;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.util.DebugLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the server's shelf into the local database; any read or parse failure falls back to the
 * default books.
 */
class SyncCallback implements HttpCallback {
	private final BookShelfDao db;
	final BookshelfSync owner;

	SyncCallback(BookshelfSync owner, BookShelfDao db) {
		this.owner = owner;
		this.db = db;
	}

	@Override
	public void onFailure(HttpRequest request) {
		// A failed request also gets the default books.
		DebugLog.error("", "书架数据"+request.getException());
		owner.insertDefaultBooks(db);
	}

	@Override
	public void onSuccess(HttpRequest request) {
		// 成功请求后数据
		HttpEntity entity = request.getResponseEntity();
		String web_data = null;
		try {
			InputStream inputStream = entity.getContent();
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream, "UTF-8"));
			StringBuffer result = new StringBuffer();
			String temp = null;
			// readLine drops line breaks, which does not matter for a JSON body.
			while ((temp = bufferedReader.readLine()) != null) {
				result.append(temp);
			}
			bufferedReader.close();
			inputStream.close();
			web_data = result.toString();
			// web_data is never null here, so an empty body fails in the JSONObject parse and
			// falls back to the defaults.
			if (web_data != null) {
				JSONObject jsonObject = new JSONObject(web_data.toString());
				jsonObject = jsonObject.getJSONObject("responses");
				JSONArray books = jsonObject.getJSONArray("results");
				int timeCount = 0;
				// Walks the results from last to first and appends timeCount as text to the
				// timestamp. The last entry gets suffix "0", the one before it "1", and so on.
				for (int i = books.length() - 1; i >= 0; i--) {
					JSONObject temp1 = books.optJSONObject(i);
					BookBean book = new BookBean();
					// bookid must be numeric, because getInt throws JSONException otherwise.
					book.setBookId(temp1.getInt("bookid") + "");
					book.setBookName(temp1.getString("bookname"));
					book.setBookCategoryName(temp1.getString("categoryname"));
					book.setChapterId(temp1.getString("chapter1"));
					book.setNextChapterId(temp1.getString("chapter2"));
					book.setBookAuthor(temp1.getString("author"));
					File file = new File(PathConfig.picDir + book.getBookId()
							+ ".jpg");
					// A cover is downloaded only when it is not already on disk; a failed download
					// leaves no file, so the next sync tries again.
					if (!file.exists()) {
						Bitmap bitmap = CommonUtil.downloadBitmap(temp1.getString("bookimg"));
						if (bitmap != null) {
							CommonUtil.saveBitmapToFile(bitmap,
									PathConfig.picDir + book.getBookId()
											+ ".jpg");
						}
					}

					// 插入到本地
					db.insertShelf(book.getBookId(),
							book.getBookName(),
							book.getChapterId(), "",
							book.getNextChapterId(),
							CommonUtil.formatNow()
									+ timeCount, "0", "0",
							"0", book.getBookAuthor(),
							book.getBookCategoryName());
					timeCount++;
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			owner.insertDefaultBooks(db);

		} catch (IllegalStateException e) {
			e.printStackTrace();
			owner.insertDefaultBooks(db);
		} catch (JSONException e) {
			e.printStackTrace();
			owner.insertDefaultBooks(db);
		} catch (IOException e) {
			e.printStackTrace();
			owner.insertDefaultBooks(db);
		}
	}

	
}
