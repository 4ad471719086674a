/*
 * Bridge that page script in the order dialog calls into. initReadData parses the page's JSON
 * request and chooses by Action. "downloadChapter" stores IsNotWarn on the shelf and downloads the
 * given URL. "batch_down" goes to batchDown. Any other action reopens the book's recorded chapter
 * when both its file and chapter row exist, and otherwise falls back to batchDown. batchDown
 * either posts a task with the locally stored first chapter or downloads url + chapterId through a
 * BookDataLoadThread. Script calls run off the main thread, so work on the screen is posted to
 * owner.loadHandler.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.jaldavan.fyread.bookstore.WebViewSecondActivity;
import com.jaldavan.fyread.database.BookChapterDao;
import com.jaldavan.fyread.database.BookDao;
import com.jaldavan.fyread.database.BookRecordDao;
import com.jaldavan.fyread.database.BookShelfDao;
import com.jaldavan.fyread.model.BookBean;
import com.jaldavan.fyread.pay.PayActivity;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.util.DebugLog;
import com.jaldavan.fyread.util.ResponseParser;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadBookJsBridge {
  final ChapterLoader owner;
  /**
   * Both hold the values from the most recent initReadData call; downloadInfo is package-visible.
   */
  private String action;
  JSONObject downloadInfo;

  public ReadBookJsBridge(ChapterLoader owner) {
    this.owner = owner;
  }

  public void batchDown(String json, String bookId, String bookName, String url) throws JSONException {
    // Called only from initReadData, which has taken the click already: a second check here
    // would drop it.
      JSONArray list = (JSONArray) ResponseParser.parseDownloadInfo(json).get("downLoad");
      // An empty list does nothing. Only the first id is used, so for ["c12","c13"] the file, the
      // chapter row and the download all use "c12".
      if (list.length() > 0) {
        String chapterId = list.getString(0);
        File book = new File(CommonUtil.buildBookFilePath(bookId, chapterId));
        if (book.exists()) {
          BookShelfDao shelfDao = new BookShelfDao(this.owner.activity);
          shelfDao.getShelf(bookId);
          BookChapterDao chapterDao = new BookChapterDao(this.owner.activity);
          BookBean chapter = chapterDao.getChapter(chapterId);
          if (chapter != null) {
            Intent intent = new Intent(this.owner.activity, ReadBookActivity.class);
            intent.putExtra("bookName", bookName);
            intent.putExtra("bookId", bookId);
            intent.putExtra("chapterName", chapter.getChapterName());
            intent.putExtra("chapterOrder", chapter.getChapterId());
            intent.putExtra("pChapterOrder", chapter.getPreChapterId());
            intent.putExtra("nChapterOrder", chapter.getNextChapterId());
            intent.putExtra("isFrom", "direct");
            chapter.setBookId(bookId);
            chapter.setBookName(bookName);
            this.owner.loadHandler.post(new FinishLoadChapterTask(this, chapter));
          } else {
            this.owner.loadHandler.post(new ShowLoadingDismissTask(this));
            // The chapter id is appended directly to url, so DownloadUrl must end where a chapter
            // id belongs.
            this.initData(url + chapterId);
          }
        } else {
          this.owner.loadHandler.post(new ShowLoadingDismissTask(this));
          this.initData(url + chapterId);
        }
      }

  }

  /**
   * Each call starts its own thread, so two quick calls download in parallel.
   */
  public void initData(String url) {
    Log.i("ReadBookActivity", url);
    BookDataLoadThread thread = new BookDataLoadThread(this, url);
    thread.start();
  }

  @JavascriptInterface
  public void initReadData(String json) {
    // A call that isDoubleClick treats as a repeat is dropped entirely; startView uses the same
    // check.
    if (!CommonUtil.isDoubleClick()) {
      Log.i("initReadData", json);
      System.out.println(json);

      try {
        JSONObject request = new JSONObject(json);
        this.action = request.getString("Action");
        // A missing key throws JSONException, which is printed and stops the call.
        this.downloadInfo = request.getJSONObject("Data").getJSONObject("DownloadInfo");
        String bookId = this.downloadInfo.getString("BookId");
        String bookName = this.downloadInfo.getString("BookName");
        String url = this.downloadInfo.getString("DownloadUrl");
        if (this.action.equals("downloadChapter")) {
          String notWarn = this.downloadInfo.getString("IsNotWarn");
          // An empty IsNotWarn leaves the shelf untouched, but ShowLoadingTask is still posted and
          // the download still runs.
          if (notWarn != null && notWarn.length() > 0) {
            BookShelfDao shelfDao = new BookShelfDao(this.owner.activity);
            shelfDao.updateShelfFavorite(bookId, notWarn);
          }

          this.owner.loadHandler.post(new ShowLoadingTask(this));
          this.initData(url);
        } else if (this.action.equals("batch_down")) {
          this.batchDown(json, bookId, bookName, url);
        } else {
          // Any action other than the two above first tries the book's reading record before
          // downloading anything.
          BookRecordDao bookRecordDao = new BookRecordDao(this.owner.activity);
          BookBean record = bookRecordDao.getRecord(bookId);
          if (record != null) {
            File book = new File(CommonUtil.buildBookFilePath(bookId, record.getChapterId()));
            if (book.exists()) {
              BookChapterDao chapterDao = new BookChapterDao(this.owner.activity);
              BookBean chapter = chapterDao.getChapter(record.getChapterId());
              if (chapter != null) {
                Intent intent = new Intent(this.owner.activity, ReadBookActivity.class);
                intent.putExtra("bookName", bookName);
                intent.putExtra("bookId", bookId);
                intent.putExtra("chapterName", chapter.getChapterName());
                intent.putExtra("chapterOrder", chapter.getChapterId());
                intent.putExtra("pChapterOrder", chapter.getPreChapterId());
                intent.putExtra("nChapterOrder", chapter.getNextChapterId());
                intent.putExtra("isFrom", "info");
                chapter.setChapterId(chapter.getChapterId());
                chapter.setBookId(bookId);
                chapter.setBookName(bookName);
                this.owner.loadHandler.post(new ChapterNavigateTask(this, chapter));
              } else {
                this.batchDown(json, bookId, bookName, url);
              }
            } else {
              this.batchDown(json, bookId, bookName, url);
            }
          } else {
            this.batchDown(json, bookId, bookName, url);
          }
        }
      } catch (JSONException ex) {
        ex.printStackTrace();
      }

    }
  }

  @JavascriptInterface
  public void pay() {
    // Runs directly on the script's thread, unlike startView and initReadData, which post their
    // work to the handler.
    PayActivity.pay(this.owner.activity, this.owner.userId);
  }

  @JavascriptInterface
  public void startView(String url, String type) {
    if (!CommonUtil.isDoubleClick()) {
      DebugLog.alert(this.owner.activity, "ReadBook RechargeScript.startView type=" + type + " userId = " + this.owner.userId + " url = " + url);
      Intent intent = new Intent(this.owner.activity, WebViewSecondActivity.class);
      // The intent is created here but handed to IntentLaunchTask with type and url, so it is used
      // on the load handler's thread.
      this.owner.loadHandler.post(new IntentLaunchTask(this, type, intent, url));
    }
  }

  @JavascriptInterface
  public void updataDirects(String bookid) {
    try {
      // A null or empty id does nothing, and any exception from the delete is ignored.
      if (bookid != null && bookid.length() > 0) {
        BookDao bookDao = new BookDao(this.owner.activity);
        bookDao.deleteByBookId(bookid);
      }
    } catch (Exception e) {
    }

  }
}
