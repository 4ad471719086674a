/*
 * Reads and writes rows of the "nbookmark" table through the database field inherited from
 * DatabaseBase. Lookup is by book id, chapter id and text offset. Single deletion is by save time,
 * so every mark sharing a bmtime value is removed together. Adding a mark shows a bottom popup
 * with the result on the activity passed to the constructor.
 */
package com.jaldavan.fyread.database;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.widget.Toast;

import com.jaldavan.fyread.model.BookMarkBean;
import com.jaldavan.fyread.util.CommonUtil;

import java.util.ArrayList;

public class BookmarkDao extends DatabaseBase {

	/**
	 * The readers take columns 0 to 9 of select * in this order, so they depend on the table
	 * listing these columns first, in this order.
	 */
	public String[] columns = new String[] { "bmtime", "bid", "bname",
			"chapterid", "chaptername", "pchapterid", "nchapterid", "bmoffset",
			"bmfilesize", "bmcontent" };
	private Activity activity = null;
	public BookmarkDao(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	/**
	 * The offset and file size are stored as ints, and both chapter coin columns are fixed at "0".
	 * SQLiteDatabase.insert returns the new row id, or -1 on error. Any result not above zero is
	 * shown as a failure and returned as 0.
	 */
	public long addBookmark(String markSaveTime, String bookId,
			String bookName, String chapterId, String chapterName,
			String preChapterId, String nextChapterId,
			int markOffset, int markFileSize,
			String markContent) {
		long res = 0;
		ContentValues cv = new ContentValues();
		cv.put("bmtime", markSaveTime);
		cv.put("bid", bookId);
		cv.put("bname", bookName);
		cv.put("chapterid", chapterId);
		cv.put("chaptername", chapterName);
		cv.put("pchapterid", preChapterId);
		cv.put("nchapterid", nextChapterId);
		cv.put("bmoffset", markOffset);
		cv.put("bmfilesize", markFileSize);
		cv.put("bmcontent", markContent);
		cv.put("pchaptercoin", "0");
		cv.put("nchaptercoin", "0");
		
		res = database.insert("nbookmark", null, cv);
		
		if (res > 0) {
			CommonUtil.showBottomPopup(activity, "添加成功！",Toast.LENGTH_SHORT);
		} else {
			CommonUtil.showBottomPopup(activity, "书签添加失败！",Toast.LENGTH_SHORT);
			res = 0;
		}
		return res;
	}

	/**
	 * Never returns null. With no match the result is an empty BookMarkBean, and with several
	 * matches the last row read wins.
	 */
	public BookMarkBean findBookmark(String bookId, String currentChapterId, int markOffset) {

		BookMarkBean model = new BookMarkBean();
		// markOffset is written straight into the SQL text, so 120 gives "bmoffset=120"; the two
		// ids are bound as arguments instead.
		String str = "select * from nbookmark where bid=? and chapterid=? and bmoffset=" + markOffset;
		// String.valueOf turns a null id into the text "null", which is then matched literally.
		Cursor c = database.rawQuery(str, new String[] { String.valueOf(bookId),
				String.valueOf(currentChapterId) });
		if (c.getCount() != 0) {
			while (c.moveToNext()) {
				model = new BookMarkBean();
				model.setMarkSaveTime(c.getString(0));
				model.setBookId(c.getString(1));
				model.setBookName(c.getString(2));
				model.setChapterId(c.getString(3));
				model.setChapterName(c.getString(4));
				model.setPreChapterId(c.getString(5));
				model.setNextChapterId(c.getString(6));
				model.setMarkOffset(c.getString(7));
				model.setMarkFileSize(c.getString(8));
				model.setMarkContent(c.getString(9));
			}
		}
		c.close();

		return model;
	}

	/**
	 * Returns the book's marks ordered by bmtime descending. A book with no marks gives an empty
	 * list, not null.
	 */
	public ArrayList<BookMarkBean> listBookmarks(String bookId) {
		ArrayList<BookMarkBean> list = new ArrayList<BookMarkBean>();
		String str = "select * from nbookmark where bid=?"
				+ " order by bmtime desc";
		Cursor c = database.rawQuery(str, new String[] { String.valueOf(bookId) });
		if (c.getCount() != 0) {
			while (c.moveToNext()) {
				BookMarkBean model = new BookMarkBean();
				model.setMarkSaveTime(c.getString(0));
				model.setBookId(c.getString(1));
				model.setBookName(c.getString(2));
				model.setChapterId(c.getString(3));
				model.setChapterName(c.getString(4));
				model.setPreChapterId(c.getString(5));
				model.setNextChapterId(c.getString(6));
				model.setMarkOffset(c.getString(7));
				model.setMarkFileSize(c.getString(8));
				model.setMarkContent(c.getString(9));
				list.add(model);
			}
		}
		c.close();
		return list;
	}

	/**
	 * Returns the number of rows removed, or 0 when none had that save time.
	 */
	public long deleteByTime(String markSaveTime) {
		long res = 0;

		res = database.delete("nbookmark", "bmtime=?", new String[] { markSaveTime });
		if (res <= 0) {
			res = 0;
		}
		return res;
	}

	/**
	 * Removes every bookmark of every book.
	 */
	public void clearAll() {
		database.execSQL("delete from nbookmark");
	}

	/**
	 * Removes all marks of one book and returns how many rows went, or 0 when there were none.
	 */
	public long deleteByBookId(String bookId) {
		long res = 0;

		res = database.delete("nbookmark", "bid=?", new String[] { bookId });
		if (res <= 0) {
			res = 0;
		}
		return res;
	}
}
