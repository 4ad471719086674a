/*
 * Reads and writes the nbook table, where each row is one chapter of a book with its VIP flag,
 * catalog, subscription flag and update time. getBook and getBookChapters read columns by
 * position, so the columns array order must match the order of the setter calls. subscribe looks a
 * chapter up through getBook and marks only VIP chapters as subscribed. getLastUpdateTime returns
 * the largest updatetime stored for a book.
 */
package com.jaldavan.fyread.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jaldavan.fyread.model.BookBean;

import java.util.LinkedList;

public class BookDao extends DatabaseBase
{
  /**
   * Order matters: getString(0) through getString(6) in getBook and getBookChapters rely on bid
   * coming first and updatetime last.
   */
  public String[] columns = { "bid", "chapterid", "chaptername", "bookvip", "catalog", "issubscribe", "updatetime" };

  public BookDao(Context context)
  {
    super(context);
  }

  public long insertBook(BookBean bean)
  {
    ContentValues values = new ContentValues();
    values.put("bid", bean.getBookId());
    values.put("chapterid", bean.getChapterId());
    values.put("chaptername", bean.getChapterName());
    values.put("bookvip", bean.getBookVipChapter());
    values.put("catalog", bean.getChapterCatalog());
    values.put("issubscribe", bean.getBookIsSubscribe());
    // The bean's flag value is stored as updatetime, the column whose maximum getLastUpdateTime
    // returns.
    values.put("updatetime", bean.getBookFlag());

    // insert returns -1 on failure, for example when a not-null column gets null, and that is
    // clamped to 0.
    long row = database.insert("nbook", null, values);
    if (row <= 0L) {
      row = 0L;
    }
    return row;
  }

  /**
   * Matches on both bid and chapterid and returns null when nothing matches; if several rows
   * match, the last one read wins because each pass overwrites the same bean.
   */
  public BookBean getBook(String bookID, String chapterID)
  {
    BookBean bean = null;
    Cursor cursor = database.query("nbook", this.columns, "bid=? and chapterid=?", new String[] { String.valueOf(bookID), String.valueOf(chapterID) }, null, null, null);

    if (cursor.getCount() != 0) {
      bean = new BookBean();
    }

    while (cursor.moveToNext()) {
      bean.setBookId(cursor.getString(0));
      bean.setChapterId(cursor.getString(1));
      bean.setChapterName(cursor.getString(2));
      bean.setBookVipChapter(cursor.getString(3));
      bean.setChapterCatalog(cursor.getString(4));
      bean.setBookIsSubscribe(cursor.getString(5));
      bean.setBookFlag(cursor.getString(6));
    }

    cursor.close();

    return bean;
  }

  public long deleteByBookId(String bookID)
  {
    long row = 0L;
    // getBookChapters returns a list even when it is empty, so the delete runs and a book with no
    // rows gives 0.
    LinkedList bookChapters = getBookChapters(bookID);
    if (bookChapters != null) {
      row = database.delete("nbook", "bid=?", new String[] { bookID });

      if (row <= 0L)
        row = 0L;
    }
    else
    {
      row = 0L;
    }

    return row;
  }

  public LinkedList<BookBean> getBookChapters(String bookID)
  {
    LinkedList bookChapterArray = new LinkedList();
    Cursor cursor = database.query("nbook", this.columns, "bid=?", new String[] { String.valueOf(bookID) }, null, null, null);

    while (cursor.moveToNext()) {
      BookBean bookBean = new BookBean();

      bookBean.setBookId(cursor.getString(0));
      bookBean.setChapterId(cursor.getString(1));
      bookBean.setChapterName(cursor.getString(2));
      bookBean.setBookVipChapter(cursor.getString(3));
      bookBean.setChapterCatalog(cursor.getString(4));
      bookBean.setBookIsSubscribe(cursor.getString(5));
      bookBean.setBookFlag(cursor.getString(6));

      bookChapterArray.add(bookBean);
    }

    cursor.close();

    return bookChapterArray;
  }

  public String getLastUpdateTime(String bookId) {
    // Returned when the book has no rows or its maximum is null.
    String time = "1900-1-1";
    // Max runs over the varchar updatetime values, which SQLite compares as text, character by
    // character rather than by number.
    String sql = "select Max(updatetime) from nbook where bid = ?";
    Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(bookId) });

    if ((cursor != null) && (cursor.moveToFirst())) {
      if (cursor.getString(0) != null) {
        time = cursor.getString(0);
      }
      cursor.close();
    }

    return time;
  }

  public int subscribe(String bookId, String chapterId)
  {
    BookBean bean = getBook(bookId, chapterId);
    int count = 0;
    // Only a row whose bookvip is exactly "1" is updated; a missing row or any other flag returns
    // 0 without touching the table.
    if ((bean != null) && (bean.getBookVipChapter().equals("1"))) {
      ContentValues cv = new ContentValues();
      cv.put("issubscribe", "1");
      count = database.update("nbook", cv, "bid=? and chapterid=?", new String[] { String.valueOf(bookId), String.valueOf(chapterId) });
    }

    return count;
  }
}
