/*
 * Fetches one chapter of a book on a background thread and parses the response. On success it
 * saves the chapter text and the book cover on disk and records the chapter and the subscription
 * in the database. Book fields come from owner.downloadInfo; the activity, user id, preferences
 * and handler come from owner.owner. Exactly one of three tasks is posted: LoadSuccessTask with
 * the chapter, LoadErrorInfoTask with the parsed map when status is not "1", or LoadFailedTask for
 * an empty map or a JSON error.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.content.Intent;
import android.graphics.Bitmap;

import com.jaldavan.fyread.PathConfig;
import com.jaldavan.fyread.database.BookChapterDao;
import com.jaldavan.fyread.database.BookDao;
import com.jaldavan.fyread.model.BookBean;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.util.HttpUtil;
import com.jaldavan.fyread.util.ResponseParser;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;

// 加载文本章节数据
class BookDataLoadThread extends Thread {

    /**
     * The bridge whose downloadInfo supplies the book fields and whose owner supplies the
     * activity, user id, preferences, handler and dialogs.
     */
    final ReadBookJsBridge owner;
    private final String url;

    BookDataLoadThread(ReadBookJsBridge jsBridge, String url) {
        this.owner = jsBridge;
        this.url = url;
    }

    @Override
    public void run() {
        // This runs off the UI thread. Every outcome reaches the screen as a task posted to
        // loadHandler, so all view work happens on the main thread.
        try {
            // A null result ends run without posting any task.
            String result = HttpUtil.fetchText(url,
                    CommonUtil.buildRequestParams(owner.owner.activity, owner.owner.userId));
            if (result != null) {
                // BookId and BookName are read before parsing, so a missing key raises
                // JSONException and ends in the catch even when the response is good.
                String bookId = owner.downloadInfo.getString("BookId");
                String bookName = owner.downloadInfo.getString("BookName");
                HashMap<String, Object> detail = ResponseParser.parseBookDetail(result);
                // An empty map counts as unreadable data; any non-empty map must hold "status",
                // since its toString is called.
                if (detail.size() == 0) {
                    // 数据有错
                    owner.owner.loadHandler.post(new LoadFailedTask(this));
                } else if (detail.get("status").toString().equals("1")) {
                    BookBean book = (BookBean) detail.get("readbook");
                    String chapterId = book.getChapterId();
                    String chapterName = book.getChapterName();
                    String preChapterId = book.getPreChapterId();
                    String nextChapterId = book.getNextChapterId();
                    String chapterContent = book.getChapterContent();
                    String coverPath = owner.downloadInfo.getString("CoverPath");
                    String bookAuthor = owner.downloadInfo.getString("BookAuthor");
                    String bookCategory = owner.downloadInfo.getString("BookCategory");
                    // Files and database rows are written only when ensureBookDir returns true;
                    // otherwise nothing is saved but the success task is still posted.
                    if (CommonUtil.ensureBookDir(bookId)) {
                        // The chapter text is saved under a path built from bookId and chapterId,
                        // so loading the same chapter again writes to the same file.
                        CommonUtil.writeTextFile(CommonUtil.buildBookFilePath(bookId, chapterId), chapterContent);
                        File file = new File(PathConfig.picDir + bookId + ".jpg");
                        // The cover is fetched only once per book: an existing bookId.jpg in
                        // picDir skips the network call.
                        if (!file.exists()) {
                            // The coverPicType setting from preferences is appended after the
                            // cover id. When unset, "&scaleTag=CM" is used.
                            String coverUrl = new StringBuilder("http://client.reader.example/get_resource.php?id=")
                                    .append(coverPath).append(owner.owner.preferences
                                            .getString("coverPicType", "&scaleTag=CM"))
                                    .toString();
                            owner.owner.preferences.getInt("picWidth", 120);
                            Bitmap image = CommonUtil.downloadBitmap(coverUrl);
                            // A failed download returns null and leaves no file, so the next load
                            // of this book tries again.
                            if (image != null) {
                                CommonUtil.saveBitmapToFile(image, PathConfig.picDir + bookId + ".jpg");
                            }
                        }
                        // 插入书籍章节信息
                        new BookChapterDao(owner.owner.activity).insertChapter(chapterId, bookId, bookName,
                                chapterName, preChapterId, nextChapterId, bookAuthor, bookCategory);
                        // The subscription is recorded with the chapter just loaded, after its
                        // chapter row is inserted.
                        new BookDao(owner.owner.activity).subscribe(bookId, chapterId);
                    }
                    Intent intent = new Intent(owner.owner.activity, ReadBookActivity.class);
                    intent.putExtra("bookId", bookId);
                    intent.putExtra("bookName", bookName);
                    intent.putExtra("chapterName", chapterName);
                    intent.putExtra("chapterOrder", chapterId);
                    intent.putExtra("pChapterOrder", preChapterId);
                    intent.putExtra("nChapterOrder", nextChapterId);
                    // bookId, bookName and chapterId are set on the bean, so the listener gets
                    // them along with the parsed content.
                    book.setBookId(bookId);
                    book.setBookName(bookName);
                    book.setChapterId(chapterId);
                    owner.owner.loadHandler.post(new LoadSuccessTask(this, book));
                } else {
                    // 请求数据失败处理！
                    owner.owner.loadHandler.post(new LoadErrorInfoTask(this, detail));
                }
            }
        } catch (JSONException e) {
            // A JSONException, such as a key missing from downloadInfo, ends like unreadable data.
            e.printStackTrace();
            owner.owner.loadHandler.post(new LoadFailedTask(this));
        }
    }
}
