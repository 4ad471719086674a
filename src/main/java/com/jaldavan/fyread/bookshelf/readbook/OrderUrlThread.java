/*
 * Asks the order service about one chapter on a worker thread and branches on the returned
 * FeeType. For any FeeType other than "1", it posts the host-rewritten Url to loadHandler as a
 * what = 2 message for OrderDialogHandler, unless owner.suppressNotice is set. For FeeType "1", it
 * downloads the chapter from that Url, parses it, writes the text to the book's file, records it
 * in the chapter and book tables, and posts a ChapterSwitchRunnable. Each failure runs
 * loadFailedRunnable on the UI thread unless suppressed, then resets suppressNotice to false.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.os.Message;

import com.jaldavan.fyread.database.BookChapterDao;
import com.jaldavan.fyread.database.BookDao;
import com.jaldavan.fyread.model.BookBean;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.util.HttpUtil;
import com.jaldavan.fyread.util.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

class OrderUrlThread extends Thread {
  private final String chapterId;
  final ChapterLoader owner;

  OrderUrlThread(ChapterLoader owner, String chapterId) {
    this.owner = owner;
    this.chapterId = chapterId;
  }

  @Override
  public void run() {
    try {
      // notWarn is a static shared with ReadBookActivity. When it is null or empty it becomes "N";
      // a value that is already set is sent unchanged.
      if (ReadBookActivity.notWarn != null && ReadBookActivity.notWarn.length() > 0) {
        // do nothing
      } else {
        ReadBookActivity.notWarn = "N";
      }

      String orderUrl = "http://client.reader.example/service/order_client.php?bookid="
        + this.owner.bookId + "&chapterid="
        + this.chapterId + "&userid=" + this.owner.userId + "&notwarn="
        + ReadBookActivity.notWarn + "&iswap=1";
      System.out.println("----<<----geturl===" + orderUrl);
      String orderInfo = HttpUtil.fetchText(orderUrl, "");
      System.out.println("----<<----type===" + orderInfo);
      JSONObject jsonObject = new JSONObject(orderInfo);
      // pendingUrl is set before the FeeType check, so both branches use it: as the dialog page
      // for non-"1" types and as the chapter download address for "1". A missing Result, Url or
      // FeeType throws JSONException, which is handled by the catch at the end.
      this.owner.pendingUrl = jsonObject.getJSONObject("Result").getString("Url");
      if (!jsonObject.getJSONObject("Result").getString("FeeType").equals("1")) {
        if (!this.owner.suppressNotice) {
          // For "2" and "3" the same Url is read again, so every non-"1" type shows the page the
          // server returned.
          if (jsonObject.getJSONObject("Result").getString("FeeType").equals("3")) {
            this.owner.pendingUrl = jsonObject.getJSONObject("Result").getString("Url");
          } else if (jsonObject.getJSONObject("Result").getString("FeeType").equals("2")) {
            this.owner.pendingUrl = jsonObject.getJSONObject("Result").getString("Url");
          }

          this.owner.pendingUrl = CommonUtil.replaceImageHost(this.owner.pendingUrl);
          Message message = new Message();
          message.what = 2;
          message.obj = this.owner.pendingUrl;
          if (this.owner.loadHandler != null) {
            this.owner.loadHandler.sendMessage(message);
          }
        }

        // Reset even when the dialog was skipped, so suppressNotice silences only one attempt.
        this.owner.suppressNotice = false;
      } else {
        String chapterText = HttpUtil.fetchText(this.owner.pendingUrl, "");
        if (chapterText != null) {
          this.owner.chapterResult = ResponseParser.parseBookDetailByType(chapterText, this.owner.activity, 1);
          if (this.owner.chapterResult != null) {
            // A status of "0" counts as failure. Any other value, including a missing status, goes
            // on to read the chapter.
            if (!"0".equals(this.owner.chapterResult.get("status"))) {
              BookBean info = (BookBean) this.owner.chapterResult.get("readbook");
              if (info != null && info.getChapterContent() != null && info.getChapterContent().length() != 0) {
                // If the book directory can't be created or the content is empty, nothing is saved
                // and neither the switch nor loadFailedRunnable runs, and suppressNotice is left
                // as it was.
                if (CommonUtil.ensureBookDir(this.owner.bookId)) {
                  String content = info.getChapterContent();
                  if (content != null && content.length() > 0) {
                    // The path is built from the book and chapter ids, the same way
                    // ReadBookJsBridge builds it when it checks File.exists before reopening a
                    // chapter.
                    CommonUtil.writeTextFile(CommonUtil.buildBookFilePath(this.owner.bookId, info.getChapterId()), content);
                    BookChapterDao bookChapterDao = new BookChapterDao(this.owner.activity);
                    bookChapterDao.insertChapter(
                      info.getChapterId(),
                      this.owner.bookId,
                      this.owner.bookName,
                      info.getChapterName(),
                      info.getPreChapterId(),
                      info.getNextChapterId(),
                      info.getBookAuthor(),
                      info.getBookCategoryName()
                    );
                    BookDao subscribeDao = new BookDao(this.owner.activity);
                    subscribeDao.subscribe(this.owner.bookId, info.getChapterId());
                    info.setChapterId(info.getChapterId());
                    info.setBookId(this.owner.bookId);
                    info.setBookName(this.owner.bookName);
                    // Posted rather than called, so the listener runs on loadHandler's thread and
                    // not on this worker.
                    this.owner.loadHandler.post(new ChapterSwitchRunnable(this, info));
                  }
                }
              } else {
                if (!this.owner.suppressNotice) {
                  this.owner.activity.runOnUiThread(this.owner.loadFailedRunnable);
                }

                this.owner.suppressNotice = false;
              }
            } else {
              if (!this.owner.suppressNotice) {
                this.owner.activity.runOnUiThread(this.owner.loadFailedRunnable);
              }

              this.owner.suppressNotice = false;
            }
          }
        } else {
          if (!this.owner.suppressNotice) {
            this.owner.activity.runOnUiThread(this.owner.loadFailedRunnable);
          }

          this.owner.suppressNotice = false;
        }
      }
    } catch (JSONException e) {
      // Reached when the order response or a nested field is not valid JSON; the user sees the
      // load-failed notice unless it is suppressed.
      if (!this.owner.suppressNotice) {
        this.owner.activity.runOnUiThread(this.owner.loadFailedRunnable);
      }

      this.owner.suppressNotice = false;
      e.printStackTrace();
    }
  }
}
