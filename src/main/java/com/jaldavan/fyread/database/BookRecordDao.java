/*
 * Keeps the nbookrecord table of recently read books, keyed by bid, holding the current chapter,
 * its neighbours, a time and a reading offset. insertRecord adds a row and updateRecord moves an
 * existing row's reading position. getRecord and getRecentRecords read rows back into BookBean by
 * column position. deleteRecord checks with getRecord before deleting, and clearRecords deletes
 * every book that getRecentRecords lists.
 */
package com.jaldavan.fyread.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jaldavan.fyread.model.BookBean;

import java.util.ArrayList;

public class BookRecordDao extends DatabaseBase
{
  /**
   * getRecord and getRecentRecords read indexes 0 to 7 positionally, so reordering these names
   * changes which bean field each value lands in; shelffav and shelfnear are queried but not read
   * back.
   */
  public String[] columns = { "shelforder", "bid", "bname", "chapterid", "pchapterid",
    "nchapterid", "shelftime", "offset", "shelffav", "shelfnear" };

  public BookRecordDao(Context context) {
    super(context);
  }

  /**
   * Updates every row with this bid and returns how many changed, so 0 means the book has no
   * record yet.
   */
  public long updateRecord(String bookId, String chapterId, String preChapterId, String nextChapterId, String shelfTime, String offset)
  {
    ContentValues values = new ContentValues();
    values.put("chapterid", chapterId);
    values.put("pchapterid", preChapterId);
    values.put("nchapterid", nextChapterId);
    values.put("shelftime", shelfTime);
    values.put("offset", offset);
    long row = database.update("nbookrecord", values, "bid=?", new String[] { bookId });

    if (row <= 0L) {
      row = 0L;
    }

    return row;
  }

  /**
   * The coin values here come from the caller, and the schema declares them not null, so a null
   * argument makes the insert fail and return 0.
   */
  public long insertRecord(String bookId, String bookName, String chapterId, String preChapterId, String nextChapterId, String shelfTime, String offset, String shelfFavorite, String shelfNear, String preChapterCoin, String nextChapterCoin)
  {
    ContentValues values = new ContentValues();
    values.put("bid", bookId);
    values.put("bname", bookName);
    values.put("chapterid", chapterId);
    values.put("pchapterid", preChapterId);
    values.put("nchapterid", nextChapterId);
    values.put("shelftime", shelfTime);
    values.put("offset", offset);
    values.put("shelffav", shelfFavorite);
    values.put("shelfnear", shelfNear);
    values.put("pchaptercoin", preChapterCoin);
    values.put("nchaptercoin", nextChapterCoin);

    long row = database.insert("nbookrecord", null, values);

    if (row <= 0L) {
      row = 0L;
    }

    return row;
  }

  public BookBean getRecord(String bookId)
  {
    BookBean bean = null;
    Cursor cursor = database.query("nbookrecord", this.columns, "bid=?", new String[] { String.valueOf(bookId) }, null, null, null);

    // The bean stays null when no row exists; if several rows share the bid, the last one read
    // wins.
    if (cursor.getCount() != 0) {
      bean = new BookBean();
    }

    while (cursor.moveToNext()) {
      bean.setBookShelfOrder(cursor.getString(0));
      bean.setBookId(cursor.getString(1));
      bean.setBookName(cursor.getString(2));
      bean.setChapterId(cursor.getString(3));
      bean.setPreChapterId(cursor.getString(4));
      bean.setNextChapterId(cursor.getString(5));
      bean.setBookShelfTime(cursor.getString(6));
      bean.setBookReadPro(cursor.getString(7));
    }

    cursor.close();

    return bean;
  }

  public long deleteRecord(String bookId)
  {
    long row = 0L;
    BookBean bean = getRecord(bookId);
    if (bean != null) {
      row = database.delete("nbookrecord", "bid=? ", new String[] { bookId });

      if (row <= 0L)
        row = 0L;
    }
    else
    {
      row = 0L;
    }

    return row;
  }

  public ArrayList<BookBean> getRecentRecords()
  {
    ArrayList list = new ArrayList();
    // Only rows with shelfnear "1" are returned, newest shelftime first; shelftime is text, so the
    // ordering is by string comparison.
    Cursor cursor = database.query("nbookrecord", this.columns, "shelfnear=?", new String[] { "1" }, null, null, " shelftime desc ", null);

    while (cursor.moveToNext()) {
      BookBean bookBean = new BookBean();
      bookBean.setBookShelfOrder(cursor.getString(0));
      bookBean.setBookId(cursor.getString(1));
      bookBean.setBookName(cursor.getString(2));
      bookBean.setChapterId(cursor.getString(3));
      bookBean.setPreChapterId(cursor.getString(4));
      bookBean.setNextChapterId(cursor.getString(5));
      bookBean.setBookShelfTime(cursor.getString(6));
      bookBean.setBookReadPro(cursor.getString(7));
      list.add(bookBean);
    }

    cursor.close();

    return list;
  }

  public void clearRecords()
  {
    // deleteRecord removes all rows with that bid, including any whose shelfnear is not "1".
    ArrayList recents = getRecentRecords();

    if (recents != null){
        ArrayList<BookBean> recentRecords = getRecentRecords();
        for (int i = 0; i < recentRecords.size(); ++i) {
            BookBean bookBean = recentRecords.get(i);
            if (bookBean != null)
              deleteRecord(bookBean.getBookId());
          }
    }
  }
}
