/*
 * Manages the nbookshelf table: one row per book on the shelf, with its reading position,
 * favourite and near flags, author and category. insertShelf and deleteShelf both start with
 * getShelf, so a book already present is not added again and a missing one is not deleted.
 * Progress and favourite updates match on bid alone. getShelfNearBooks lists rows flagged
 * shelfnear "0" with the newest first. deleteShelf can also remove the book's cover picture and
 * the contents of its directory under PathConfig. Reads look columns up by name, so the order of
 * the columns array is free.
 */
package com.jaldavan.fyread.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jaldavan.fyread.PathConfig;
import com.jaldavan.fyread.model.BookBean;
import com.jaldavan.fyread.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class BookShelfDao extends DatabaseBase
{
  /**
   * Every name must exist in nbookshelf; the coin columns are queried, but no getter here reads
   * them.
   */
  public String[] columns = { "shelforder", "bid", "bname", "chapterid", "pchapterid",
    "nchapterid", "shelftime", "offset", "shelffav", "shelfnear", "bookauthor", "bookcategory" , "nchaptercoin" , "pchaptercoin" };

  SimpleDateFormat dateFormat = new SimpleDateFormat(
    "yyyy-MM-dd hh:mm:ss");

  public BookShelfDao(Context context)
  {
    super(context);
  }

  /**
   * Returns the number of rows changed, 0 when the bid is not on the shelf; no row is created.
   */
  public long updateShelfFavorite(String bookid, String shelffav)
  {
    ContentValues values = new ContentValues();
    values.put("shelffav", shelffav);
    long row = database.update("nbookshelf", values, "bid=?", new String[] { bookid });

    if (row <= 0L) {
      row = 0L;
    }

    return row;
  }

  /**
   * Moves the saved reading position; like the favourite update it matches on bid alone and
   * reports 0 for a book not on the shelf.
   */
  public long updateChapterProgress(String bookid, String chapterid, String pchapterid, String nchapterid, String shelftime, String offset)
  {
    ContentValues values = new ContentValues();
    values.put("chapterid", chapterid);
    values.put("pchapterid", pchapterid);
    values.put("nchapterid", nchapterid);
    values.put("shelftime", shelftime);
    values.put("offset", offset);
    long row = database.update("nbookshelf", values, "bid=?", new String[] { bookid });

    if (row <= 0L) {
    	row = 0L;
    }

    return row;
  }

  public long insertShelf(String bookId, String bookName, String chapterId, String prechapterId, String nextChapterId, String shelfTime, String offset, String shelffavorite, String shelfnear, String bookauthor, String bookcategory)
  {
    long result = 0L;
    // Looks the book up first: an existing bid returns 0 without writing, so 0 means either a
    // duplicate or a failed insert.
    BookBean shelfBook = getShelf(bookId);
    ContentValues values = null;

    if (shelfBook != null) {
    	result = 0L;
    }
    else {
	      values = new ContentValues();
	      values.put("bid", bookId);
	      values.put("bname", bookName);
	      values.put("chapterid", chapterId);
	      values.put("pchapterid", prechapterId);
	      values.put("nchapterid", nextChapterId);
	      values.put("shelftime", shelfTime);
	      values.put("offset", offset);
	      // A null favourite defaults to "0", but shelfnear gets no default; its column is not
	      // null, so passing null there makes the insert fail and return 0.
	      values.put("shelffav", shelffavorite == null ? "0" : shelffavorite);
	      values.put("shelfnear", shelfnear);
	      values.put("bookauthor", bookauthor);
	      values.put("bookcategory", bookcategory);
	      // Both coin columns are declared not null, so they start at "0".
	      values.put("nchaptercoin", "0");
	      values.put("pchaptercoin", "0");
	
	      result = database.insert("nbookshelf", null, values);
	
	      if (result <= 0L) {
	        result = 0L;
	      }
    }

    return result;
  }

  public long deleteShelf(String bookId, String bookName, boolean deleteTextFile)
  {
    long result = 0L;
    BookBean shelfBook = getShelf(bookId);

    if (shelfBook != null) {
      // Deletes every row with this bid; the lookup above ensures at least one exists.
      result = database.delete("nbookshelf", "bid=?", new String[] { bookId });

      // Files are removed only when a row was actually deleted and the caller asked for it; with
      // bookId "42" that is PathConfig.picDir + "42.jpg" and the contents of PathConfig.booksDir +
      // "42/".
      if ((result > 0L) && (deleteTextFile)) {
        CommonUtil.deleteFile(PathConfig.picDir + bookId + ".jpg");
        CommonUtil.deleteDirectoryContents(PathConfig.booksDir + bookId + "/");
      }
      else if (result <= 0L) {
    	  result = 0L;
      }
    } else {
    	result = 0L;
    }

    return result;
  }

  /**
   * Returns null when the bid is absent; if several rows share it, the last one read wins.
   */
  public BookBean getShelf(String bookId)
  {
    BookBean bean = null;
    Cursor cursor = database.query("nbookshelf", this.columns, "bid=?", new String[] { String.valueOf(bookId) }, null, null, null);

    if (cursor.getCount() != 0) {
      bean = new BookBean();
    }

    while (cursor.moveToNext()) {
      bean.setBookShelfOrder(cursor.getString(cursor.getColumnIndex("shelforder")));

      bean.setBookId(cursor.getString(cursor.getColumnIndex("bid")));

      bean.setBookName(cursor.getString(cursor.getColumnIndex("bname")));

      bean.setChapterId(cursor.getString(cursor
        .getColumnIndex("chapterid")));

      bean.setPreChapterId(cursor.getString(cursor
        .getColumnIndex("pchapterid")));

      bean.setNextChapterId(cursor.getString(cursor
        .getColumnIndex("nchapterid")));

      bean.setBookShelfTime(cursor.getString(cursor
        .getColumnIndex("shelftime")));

      bean.setBookReadPro(cursor.getString(cursor
        .getColumnIndex("offset")));

      bean.setBookShelfFav(cursor.getString(cursor
        .getColumnIndex("shelffav")));

      bean.setBookAuthor(cursor.getString(cursor
        .getColumnIndex("bookauthor")));

      bean.setBookCategoryName(cursor.getString(cursor
        .getColumnIndex("bookcategory")));
    }
    cursor.close();

    return bean;
  }

  public ArrayList<BookBean> getShelfNearBooks()
  {
    ArrayList books = new ArrayList();
    // Selects shelfnear "0", the opposite flag value to the recent-records query in BookRecordDao,
    // ordered by shelftime descending as text.
    Cursor cursor = database.query("nbookshelf", this.columns, "shelfnear=?", new String[] { "0" }, null, null, " shelftime desc ", null);

    while (cursor.moveToNext()) {
      System.out.println("-----------getShelfNearBookData<--------");
      BookBean bookBean = new BookBean();
      bookBean.setBookShelfOrder(cursor
        .getString(cursor.getColumnIndex("shelforder")));

      bookBean.setBookId(cursor.getString(cursor
        .getColumnIndex("bid")));

      bookBean.setBookName(cursor.getString(cursor
        .getColumnIndex("bname")));

      bookBean.setChapterId(cursor.getString(cursor
        .getColumnIndex("chapterid")));

      bookBean.setPreChapterId(cursor
        .getString(cursor.getColumnIndex("pchapterid")));

      bookBean.setNextChapterId(cursor
        .getString(cursor.getColumnIndex("nchapterid")));

      bookBean.setBookShelfTime(cursor
        .getString(cursor.getColumnIndex("shelftime")));

      bookBean.setBookReadPro(cursor.getString(cursor
        .getColumnIndex("offset")));

      bookBean.setBookShelfFav(cursor.getString(cursor
        .getColumnIndex("shelffav")));

      bookBean.setBookAuthor(cursor.getString(cursor
        .getColumnIndex("bookauthor")));

      bookBean.setBookCategoryName(cursor
        .getString(cursor.getColumnIndex("bookcategory")));

      books.add(bookBean);
    }
    cursor.close();

    return books;
  }

  /**
   * Empties nbookshelf with raw SQL and returns no row count; files on disk are left in place.
   */
  public void clearShelf() {
    String sql = "delete from nbookshelf";
    database.execSQL(sql);
  }
}
