/*
 * Opens a chapter for an activity and reports it to a ChapterNavigationListener. tryOpenChapter
 * serves it locally when both the chapter file and its database row exist, calling onPrepare for
 * direction "next" and onShow otherwise. In every other case loadChapter checks the network, shows
 * a loading dialog and starts an OrderUrlThread with this loader. suppressNotice hides the toast
 * and the dialog; only the offline path resets it.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.database.BookChapterDao;
import com.jaldavan.fyread.model.BookBean;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.view.LoadingDialog;
import com.jaldavan.fyread.view.WebDialog;

import java.io.File;
import java.util.HashMap;

public class ChapterLoader {
    protected HashMap<String, Object> chapterResult;
    public LoadingDialog loadingDialog;
    public boolean suppressNotice = false;
    protected SharedPreferences preferences;
    Runnable loadFailedRunnable = new ChapterLoadFailedRunnable(this);
    Handler loadHandler = new OrderDialogHandler(this);
    String pendingUrl;
    WebDialog orderDialog;
    Activity activity = null;
    String bookId = "";
    String userId = "";
    String bookName = "";
    /**
     * tryOpenChapter stores its direction here before any load starts.
     */
    String loadDirection = "next";
    ChapterNavigationListener listener = null;

    public ChapterLoader(Activity activity, String bookId, String bookName) {
        this.activity = activity;
        this.bookId = bookId;
        this.bookName = bookName;

        preferences = activity.getSharedPreferences("fyread_preferences", Context.MODE_PRIVATE);
        userId = preferences.getString("userid", "");
    }

    /**
     * The field is nulled only when the dialog was showing. A hidden dialog is reused by
     * showLoading, which sets the message only on creation, so it keeps its first message.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void setListener(ChapterNavigationListener listener) {
        this.listener = listener;
    }

    public void loadChapter(String chapterId) {
        System.out.println("---<<-------------loadNextChapter-");

        if (!CommonUtil.isNetworkConnected(activity)) {
            if (!suppressNotice) {
                Toast.makeText(activity, activity.getResources().getString(R.string.read_network_error), Toast.LENGTH_SHORT).show();
            }

            suppressNotice = false;
        } else {
            if (!suppressNotice) {
                showLoading(activity.getResources().getString(R.string.read_chapter_loading));
            }

            new OrderUrlThread(this, chapterId).start();
        }
    }

    /**
     * Returns true only when the chapter came from the local copy; false means a network load was
     * started or no network was found. The direction is compared ignoring case, and with no
     * listener a cached chapter is still reported as opened.
     */
    public boolean tryOpenChapter(String chapterId, String fromModelIsNext) {
        boolean result = false;

        loadDirection = fromModelIsNext;

        File f = new File(CommonUtil.buildBookFilePath(bookId, chapterId));

        if (f.exists()) {
            // look up the cached chapter
            BookChapterDao dao = new BookChapterDao(activity);
            BookBean readBook = dao.getChapter(chapterId);

            if (readBook != null) {
                if (listener != null) {
                    // The database row is tagged with the requested id before it reaches the
                    // listener.
                    readBook.setChapterId(chapterId);

                    if (fromModelIsNext.equalsIgnoreCase("next")) {
                        listener.onPrepare(readBook);
                    } else {
                        listener.onShow(readBook);
                    }
                }

                result = true;
            } else {
                loadChapter(chapterId);
            }
        } else {
            loadChapter(chapterId);
        }

        return result;
    }

    public void showLoading(String message) {
        try {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.create(activity);
                loadingDialog.setMessage(message);
            }

            // Any failure to create or show the dialog is ignored, so loading continues without
            // it.
            loadingDialog.show();
        } catch (Exception e) {
            // ignore
        }
    }
}
