/*
 * Stores and reads rows of the nreadchapter table through the static database connection that
 * DatabaseBase opens and every DAO shares. insertChapter first calls hasChapter, so a chapter
 * whose book and neighbour ids all match an existing row is not written twice. getChapter and
 * getAllChapters map rows into BookBean objects by column name. deleteByBookId and deleteAll
 * remove rows, and each write clamps its result so that any failure comes back as 0.
 */
package com.jaldavan.fyread.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jaldavan.fyread.model.BookBean;
import com.jaldavan.fyread.util.DebugLog;

import java.util.ArrayList;

public class BookChapterDao extends DatabaseBase
{
  /**
   * Projection for every query here; getters look columns up by name, so the order is free, but
   * each name must exist in nreadchapter.
   */
  public String[] columns = { "chapterid", "bid", "bname", "chaptername", "pchapterid", "nchapterid", "bookauthor", "bookcategory" , "nchaptercoin" , "pchaptercoin"};

  public BookChapterDao(Context context)
  {
    super(context);
  }

  /**
   * Returns 1 when a row matches all four ids and -1 otherwise, also when the query throws; the
   * first row found is enough, so the loop breaks at once.
   */
  public long hasChapter(String bookid, String chapterid, String pchapterid, String nchapterid)
  {
      try{
    	  long hasRecord = -1;
    	  Cursor cursor = database.query("nreadchapter", this.columns, "bid = ? and chapterid = ? and  pchapterid = ?  and  nchapterid = ? ", new String[] { bookid, chapterid, pchapterid, nchapterid } , null, null, null);
    	  
    	  if (cursor.getCount() == 0)
	      {
    		  hasRecord = -1;
	      }
    	  
    	  while (cursor.moveToNext())
	      {
    		  hasRecord = 1L;
    		  break;
	      }
	      cursor.close();
    	  
    	  return hasRecord;
      }catch (Exception e) {
    	  DebugLog.info("BookChapterDataBaseService", e.getMessage());
    	  return -1;
      }
  }

  public long insertChapter(String chapterId, String bookId, String bookName, String chapterName, String pChapterId, String nChapterId, String bookAuthor, String bookCategoryName)
  {
    long result = 0L;
    try {
    	
      // An identical chapter link already stored returns 0, the same value a failed insert gives.
      if (hasChapter(bookId, chapterId, pChapterId, nChapterId) > 0L)
      {
        DebugLog.info("BookChapterDatabase", "----------------->>>该章节已存在");
        return result;
      }

      ContentValues values = new ContentValues();
      values.put("chapterid", chapterId);
      values.put("bid", bookId);
      values.put("bname", bookName);
      values.put("chaptername", chapterName);
      values.put("pchapterid", pChapterId);
      values.put("nchapterid", nChapterId);
      // Null author and category become empty strings because the table declares these columns not
      // null.
      values.put("bookauthor", bookAuthor == null ? "" : bookAuthor);
      values.put("bookcategory", bookCategoryName == null ? "" : bookCategoryName);
      // The coin columns are also not null, so both start at "0".
      values.put("nchaptercoin", "0");
      values.put("pchaptercoin", "0");
      // chapterid is the table's primary key, so a row with this chapterid but different neighbour
      // ids makes insert return -1, which is clamped below.
      result = database.insert("nreadchapter", null, values);
    } catch (Exception e) {
    	DebugLog.error("BookChapterDataBaseService", e.getMessage());
    }
    
    // insert gives -1 on failure; clamping makes 0 the single failure value, so callers test for a
    // result above 0.
    if (result <= 0L) {
      result = 0L;
    }

    return result;
  }

  /**
   * Returns null when no row has this chapterid; because chapterid is the primary key, at most one
   * row fills the bean.
   */
  public BookBean getChapter(String chapterid)
  {
    BookBean bean = null;
    Cursor cursor = database.query("nreadchapter", this.columns, "chapterid=?", new String[] { String.valueOf(chapterid) }, null, null, null);

    if (cursor.getCount() != 0) {
      bean = new BookBean();
    }

    while (cursor.moveToNext()) {
      bean.setChapterId(cursor.getString(cursor.getColumnIndex("chapterid")));
      bean.setBookId(cursor.getString(cursor.getColumnIndex("bid")));
      bean.setBookName(cursor.getString(cursor.getColumnIndex("bname")));
      bean.setChapterName(cursor.getString(cursor.getColumnIndex("chaptername")));
      bean.setPreChapterId(cursor.getString(cursor.getColumnIndex("pchapterid")));
      bean.setNextChapterId(cursor.getString(cursor.getColumnIndex("nchapterid")));
      bean.setBookAuthor(cursor.getString(cursor.getColumnIndex("bookauthor")));
      bean.setBookCategoryName(cursor.getString(cursor.getColumnIndex("bookcategory")));
    }

    cursor.close();

    return bean;
  }

  public long deleteByBookId(String bookid)
  {
    // delete returns the number of rows removed, 0 when the book has no chapters stored.
    long row = database.delete("nreadchapter", "bid=?", new String[] { bookid });

    if (row <= 0L) {
      row = 0L;
    }

    return row;
  }

  public ArrayList<BookBean> getAllChapters()
  {
    ArrayList chapters = new ArrayList();
    Cursor cursor = database.query("nreadchapter", this.columns, null, null, null, null, null, null);

    while (cursor.moveToNext()) {
      BookBean bookBean = new BookBean();

      bookBean.setChapterId(cursor.getString(cursor.getColumnIndex("chapterid")));

      bookBean.setBookId(cursor.getString(cursor.getColumnIndex("bid")));

      bookBean.setBookName(cursor.getString(cursor.getColumnIndex("bname")));

      bookBean.setChapterName(cursor
        .getString(cursor.getColumnIndex("chaptername")));

      bookBean.setPreChapterId(cursor.getString(cursor.getColumnIndex("pchapterid")));

      bookBean.setNextChapterId(cursor.getString(cursor.getColumnIndex("nchapterid")));

      bookBean.setBookAuthor(cursor.getString(cursor.getColumnIndex("bookauthor")));

      bookBean.setBookCategoryName(cursor.getString(cursor.getColumnIndex("bookcategory")));

      chapters.add(bookBean);
    }
    cursor.close();

    return chapters;
  }

  /**
   * Removes every row of nreadchapter and returns how many were deleted, or 0.
   */
  public long deleteAll() {
    long rows = 0L;

    if (getAllChapters() != null) {
      rows = database.delete("nreadchapter", null, null);

      if (rows <= 0L)
        rows = 0L;
    }

    return rows;
  }
}
