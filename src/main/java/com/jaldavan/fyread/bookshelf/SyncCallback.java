/*
 * Handles the outcome of the shelf sync request made by BookshelfSync. On success it reads the
 * whole UTF-8 response and takes responses.results as an array. It walks the array from last to
 * first; for each book it downloads the cover into PathConfig.picDir when no file exists for that
 * id, then inserts the book into the shelf database. A failed request, or a read or JSON error,
 * falls back to the owner's default books, so a partly processed response can leave both synced
 * and default rows.
 */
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

class SyncCallback implements HttpCallback {
	private final BookShelfDao shelfDao;
	final BookshelfSync owner;

	SyncCallback(BookshelfSync owner, BookShelfDao shelfDao) {
		this.owner = owner;
		this.shelfDao = shelfDao;
	}

	@Override
	public void onFailure(HttpRequest request) {
		DebugLog.error("", "书架数据"+request.getException());
		// Uses the same BookShelfDao that BookshelfSync created, so the fallback rows go into the
		// same database.
		owner.insertDefaultBooks(shelfDao);
	}

	@Override
	public void onSuccess(HttpRequest request) {
		// 成功请求后数据
		HttpEntity entity = request.getResponseEntity();
		String body = null;
		try {
			InputStream inputStream = entity.getContent();
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream, "UTF-8"));
			StringBuffer result = new StringBuffer();
			String line = null;
			// readLine strips line breaks, so the body is the response's lines joined with nothing
			// between them.
			while ((line = bufferedReader.readLine()) != null) {
				result.append(line);
			}
			bufferedReader.close();
			inputStream.close();
			body = result.toString();
			// body is never null here, so an empty body fails in the JSONObject parse and
			// falls back to the defaults.
			if (body != null) {
				JSONObject jsonObject = new JSONObject(body);
				jsonObject = jsonObject.getJSONObject("responses");
				JSONArray books = jsonObject.getJSONArray("results");
				// Suffix appended to formatNow() so that rows from one run get distinct time
				// strings. If formatNow() returns T, the last array entry is stored with T0, the
				// one before it with T1, and so on.
				int timeCount = 0;
				// Walking backward means the first entry in the array is inserted last and gets
				// the highest suffix.
				for (int i = books.length() - 1; i >= 0; i--) {
					JSONObject item = books.optJSONObject(i);
					BookBean book = new BookBean();
					// A numeric bookid such as 20043 becomes the string "20043". A value that is
					// not a number throws JSONException, which leads to the default books.
					book.setBookId(item.getInt("bookid") + "");
					book.setBookName(item.getString("bookname"));
					book.setBookCategoryName(item.getString("categoryname"));
					book.setChapterId(item.getString("chapter1"));
					book.setNextChapterId(item.getString("chapter2"));
					book.setBookAuthor(item.getString("author"));
					File file = new File(PathConfig.picDir + book.getBookId()
							+ ".jpg");
					// A cover already on disk is kept and not fetched again. When downloadBitmap
					// gives null, nothing is saved, but the book is still inserted below.
					if (!file.exists()) {
						Bitmap bitmap = CommonUtil.downloadBitmap(item.getString("bookimg"));
						if (bitmap != null) {
							CommonUtil.saveBitmapToFile(bitmap,
									PathConfig.picDir + book.getBookId()
											+ ".jpg");
						}
					}

					// 插入到本地
					shelfDao.insertShelf(book.getBookId(),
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
			// Each of the four handlers prints the trace and inserts the default books. Exceptions
			// of other types are not caught here.
			e.printStackTrace();
			owner.insertDefaultBooks(shelfDao);

		} catch (IllegalStateException e) {
			e.printStackTrace();
			owner.insertDefaultBooks(shelfDao);
		} catch (JSONException e) {
			e.printStackTrace();
			owner.insertDefaultBooks(shelfDao);
		} catch (IOException e) {
			e.printStackTrace();
			owner.insertDefaultBooks(shelfDao);
		}
	}

	
}
