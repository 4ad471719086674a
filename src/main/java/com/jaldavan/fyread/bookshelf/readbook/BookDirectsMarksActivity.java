/*
 * Shows one book's chapter catalog and its bookmarks as two tabs, and opens the reading screen at
 * a chosen chapter. onCreate binds the views, reads bookId and bookName from the intent, loads
 * stored bookmarks and calls fetchChapterList. That method fills catalogChapters from the local
 * book table; when online it sends a chapter-list request answered through
 * DirectsResponseCallback, and when offline it shows the local catalog at once. The static
 * parseChapterResponse turns a reply into a result map and passes its chapters to a
 * ChapterSaveThread. A tapped chapter goes through ChapterLoader.tryOpenChapter, and all four of
 * its navigation callbacks end in openReadPage.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.database.BookDao;
import com.jaldavan.fyread.database.BookRecordDao;
import com.jaldavan.fyread.database.BookmarkDao;
import com.jaldavan.fyread.model.BookBean;
import com.jaldavan.fyread.model.BookMarkBean;
import com.jaldavan.fyread.net.HttpRequest;
import com.jaldavan.fyread.net.HttpTask;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.util.DebugLog;
import com.jaldavan.fyread.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class BookDirectsMarksActivity extends Activity implements ChapterNavigationListener {
    /**
     * Set to the newest instance in onCreate and used as the Context for the network check and the
     * analytics calls. onDestroy clears it only while it still points at the closing instance, so
     * a newer screen keeps its reference.
     */
    public static Activity currentActivity;
    /**
     * Row of bookmarkList that the context-menu actions act on; it must be a valid index of that
     * list when removeBookmark or clearBookmarks runs.
     */
    public static int selectedIndex;
    /**
     * The chapters of the last parsed response. Each parse makes a new list, and its save thread
     * keeps that list, so a later parse does not change it.
     */
    static LinkedList<BookBean> parsedChapters = new LinkedList<BookBean>();
    /**
     * Number of rows kept above the last-read chapter when highlightCurrentChapter scrolls the
     * catalog.
     */
    private final int visibleCount = 3;
    boolean bookmarkTabShown = false;
    HashMap<String, Object> resultMap;
    private ImageView backButton;
    private TextView titleView;
    private TextView catalogTab;
    private TextView bookmarkTab;
    List<BookMarkBean> bookmarkList;
    private BookmarkListAdapter bookmarkAdapter;
    ListView bookmarkListView;
    ListView catalogListView;
    private ChapterListAdapter catalogAdapter;
    LoadingDialog loadingDialog = null;
    Handler uiHandler = new Handler();
    /**
     * Chapters shown in the catalog, loaded from the local book table in fetchChapterList;
     * openChapterAt and highlightCurrentChapter index into it by position.
     */
    LinkedList<BookBean> catalogChapters;
    String bookId;
    String bookName;
    /**
     * Stays null until onCreate completes, so openChapterAt can only work after a successful
     * onCreate.
     */
    ChapterLoader chapterLoader = null;
    private BookmarkDao bookmarkDao;
    private SharedPreferences preferences;
    TextView hintView;
    private BookRecordDao readRecordDao = null;
    private String userId;
    private View.OnClickListener catalogTabListener = new CatalogTabClickListener(this);
    private View.OnClickListener bookmarkTabListener = new BookmarkTabClickListener(this);
    /**
     * These ids are compile-time constants because they are final with constant initializers,
     * which lets onContextItemSelected use them as case labels; thirdMenuId has no case and falls
     * to default.
     */
    private final int firstMenuId = 1;
    private final int secondMenuId = 2;
    private final int thirdMenuId = 3;

    /**
     * Turns a chapter-list reply into a map. With status 1 the map holds "status" and
     * "bookDircts", the parsed chapters; with any other status it holds "status" and the "info"
     * from responses. It returns null when the text is not JSON or lacks status or responses,
     * because the map is created only after both are read. A later failure returns a partial map:
     * status 1 without a result array gives only "status", and another status without info gives
     * an empty map.
     */
    public static HashMap<String, Object> parseChapterResponse(String jsonStr, Context context, String bookId, String bookName) {
        // A new list, so the returned list holds only this response's chapters.
        LinkedList<BookBean> items = parsedChapters = new LinkedList<BookBean>();
        HashMap<String, Object> result = null;
        int status;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            status = jsonObject.getInt("status");
            JSONObject responses = jsonObject.getJSONObject("responses");
            result = new HashMap<String, Object>();
            if (status == 1) {
                result.put("status", String.valueOf(status));

                JSONArray jsonArray = responses.getJSONArray("result");
                String author = responses.getString("allonym");
                String category = responses.getString("category");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // An entry that is not a JSON object, or that lacks a field, throws inside
                    // this try and is logged with its index and skipped. The list can therefore be
                    // shorter than the array: five entries, the third without "price", give four
                    // chapters.
                    try {
                        JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
                        BookBean book = new BookBean();
                        book.setBookId(bookId);
                        book.setChapterId(jsonObject2.getString("id"));
                        book.setChapterName(jsonObject2.getString("name"));
                        book.setBookChapterPrice(jsonObject2.getString("price"));
                        book.setBookVipChapter(jsonObject2.getString("vip"));
                        book.setChapterCatalog(jsonObject2.getString("title"));
                        book.setBookIsSubscribe(jsonObject2.getString("flag"));
                        book.setBookAuthor(author);
                        book.setBookCategoryName(category);
                        book.setBookFlag(CommonUtil.formatDate(new Date()));
                        items.add(book);
                    } catch (Exception e) {
                        DebugLog.error("", " i = " + i);
                        e.printStackTrace();
                    }
                }
                // The save thread reads the same list that goes into the result.
                new ChapterSaveThread(context, bookId, bookName, items).start();
                result.put("bookDircts", items);
            } else {
                String info = jsonObject.getJSONObject("responses").getString("info");
                result.put("status", String.valueOf(status));
                result.put("info", info);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception excep) {
            excep.printStackTrace();
        }
        return result;
    }

    /**
     * position must be a valid catalogChapters index. With direction "next", a cached chapter
     * arrives through onPrepare; otherwise ChapterLoader fetches it.
     */
    void openChapterAt(int position) {
        BookBean readBook = catalogChapters.get(position);
        String chapterId = readBook.getChapterId();
        chapterLoader.tryOpenChapter(chapterId, "next");
    }

    /**
     * Restyles only the tabs. The tapped tab gets tab_left_yellow and rgb(143,132,40) text; the
     * other gets tab_right_other, black text and its label reset. List visibility is not changed
     * here, and any other view changes nothing.
     */
    void switchTab(View tab) {
        if (tab == catalogTab) {
            catalogTab.setBackgroundResource(R.drawable.tab_left_yellow);
            catalogTab.setTextColor(Color.rgb(143, 132, 40));
            bookmarkTab.setBackgroundResource(R.drawable.tab_right_other);
            bookmarkTab.setTextColor(getResources().getColor(R.color.text_black_color));
            bookmarkTab.setText("书签");
        } else if (tab == bookmarkTab) {
            bookmarkTab.setBackgroundResource(R.drawable.tab_left_yellow);
            bookmarkTab.setTextColor(Color.rgb(143, 132, 40));
            catalogTab.setBackgroundResource(R.drawable.tab_right_other);
            catalogTab.setTextColor(getResources().getColor(R.color.text_black_color));
            catalogTab.setText("目录");
        }
    }

    private void openReadPage(BookBean readBook) {
        // Any reading screen already open is finished first, so the new one does not stack on an
        // older one.
        if (ReadBookActivity.currentActivity != null) {
            ReadBookActivity.currentActivity.finish();
        }
        Intent intent = new Intent(this, ReadBookActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("bookName", bookName);
        intent.putExtra("chapterOrder", readBook.getChapterId());
        intent.putExtra("chapterName", readBook.getChapterName());
        intent.putExtra("pChapterOrder", readBook.getPreChapterId());
        intent.putExtra("nChapterOrder", readBook.getNextChapterId());
        intent.putExtra("isFrom", "direct");
        startActivity(intent);
        CommonUtil.finishOpenedActivities();
    }

    /**
     * preferences and bookId must be set before loadBookmarks and fetchChapterList, which read
     * them; the latter also reads them through CommonUtil.buildStatusJson.
     */
    private void readIntentExtras() {
        preferences = getSharedPreferences("fyread_preferences", MODE_PRIVATE);
        userId = preferences.getString("userid", "");

        bookId = getIntent().getStringExtra("bookId");
        bookName = getIntent().getStringExtra("bookName");

        loadBookmarks();
        fetchChapterList();
        DebugLog.alert(this, "bookId=" + bookId + " bookName = " + bookName);
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        String chapDir = getResources().getString(R.string.chap_dir);
        titleView.setText(chapDir);

        hintView = (TextView) findViewById(R.id.tv_hint);
        catalogTab = (TextView) findViewById(R.id.tab_left);
        bookmarkTab = (TextView) findViewById(R.id.tab_right);
        catalogTab.setOnClickListener(catalogTabListener);
        bookmarkTab.setOnClickListener(bookmarkTabListener);

        bookmarkListView = (ListView) findViewById(R.id.tab_bookmark_list);
        catalogListView = (ListView) findViewById(R.id.tab_catalog_list);
        // bookmarkList is still null here because bookmarks load later, in readIntentExtras;
        // onCreate hands the loaded list to the adapter afterwards. The bookmark list starts
        // hidden, so the catalog shows first.
        bookmarkAdapter = new BookmarkListAdapter(this, bookmarkList);
        bookmarkListView.setAdapter(bookmarkAdapter);
        bookmarkListView.setVisibility(View.GONE);
        catalogListView.setOnItemClickListener(new DirectItemClickListener(this));

        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(new FinishClickListener(this));
    }

    private void removeBookmark() {
        // The bookmark's save time is the key for deletion. The row leaves the list only when the
        // database reports a deleted row, which keeps the list and the table in step.
        String markId = bookmarkList.get(selectedIndex).getMarkSaveTime();

        if (bookmarkDao.deleteByTime(markId) > 0) {
            bookmarkList.remove(selectedIndex);
            bookmarkAdapter.notifyDataSetChanged();
        }
    }

    private void clearBookmarks(

    ) {
        // Deletes every bookmark of the book named by the selected row, so a valid selectedIndex
        // is needed even though the whole list is cleared.
        String bookId = bookmarkList.get(selectedIndex).getBookId();
        if (bookmarkDao.deleteByBookId(bookId) > 0) {
            bookmarkList.clear();
            bookmarkAdapter.notifyDataSetChanged();
        }
    }

    private void loadBookmarks() {
        bookmarkDao = new BookmarkDao(this);
        if (bookmarkDao != null) {
            bookmarkList = bookmarkDao.listBookmarks(this.bookId);
        }
    }

    /**
     * Builds a fresh adapter over catalogChapters on each call, then marks the last-read chapter;
     * an exception is printed and leaves the list as it was.
     */
    final void showCatalog() {
        try {
            catalogAdapter = new ChapterListAdapter(this, this, catalogChapters);
            catalogListView.setAdapter(catalogAdapter);

            highlightCurrentChapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoadingDialog() {
        this.runOnUiThread(new ShowProgressTask(this));
    }

    public void fetchChapterList() {
        showLoadingDialog();

        // Needs loadingDialog to be non-null. runOnUiThread runs the task at once when the caller
        // is already on the UI thread, as onCreate is.
        loadingDialog.setCancelable(true);

        BookDao bookDao = new BookDao(getApplicationContext());
        catalogChapters = bookDao.getBookChapters(bookId);

        if (CommonUtil.isNetworkConnected(currentActivity)) {
            try {
                // The status JSON, built from the book's last update time, its id and the
                // preferences, is sent as the UTF-8 body and also stored as the request's result
                // value.
                StringEntity requestEntity = new StringEntity(CommonUtil.buildStatusJson(bookDao.getLastUpdateTime(bookId), bookId, preferences), "UTF-8");
                requestEntity.setContentType("application/json");
                HttpRequest request = new HttpRequest();
                request.setUrl("http://client.reader.example/client/chapter_list.php");
                request.setRequestEntity(requestEntity);
                request.setResult(CommonUtil.buildStatusJson(bookDao.getLastUpdateTime(bookId), bookId, preferences));
                // HttpTask's own dialog is turned off because this screen shows its own; the reply
                // goes to DirectsResponseCallback.
                new HttpTask(request).setListener(new DirectsResponseCallback(this)).setShowDialog(false).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showCatalog();
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPrepare(Object readBook) {
        openReadPage((BookBean) readBook);
    }

    /**
     * Flags the chapter whose id matches the stored reading record and clears the flag on every
     * other chapter, then scrolls so the list starts visibleCount rows above it. With visibleCount
     * 3 and a match at row 10, startItem becomes 7, which is above 3, so row 7 is selected. A
     * match at row 5 gives startItem 2, so there is no scroll; a scroll happens only for matches
     * past row 6. With several matches the last one wins.
     */
    public void highlightCurrentChapter() {
        if (catalogAdapter != null) {
            if (readRecordDao == null) {
                readRecordDao = new BookRecordDao(BookDirectsMarksActivity.this);
            }

            BookBean readRecord = readRecordDao.getRecord(bookId);

            if (catalogChapters != null && readRecord != null && readRecord.getChapterId() != null) {
                String chapterId = readRecord.getChapterId();
                int startItem = 0;
                for (int i = 0; i < catalogChapters.size(); i++) {
                    BookBean chap = catalogChapters.get(i);

                    if (chap != null && chapterId.equals(chap.getChapterId())) {
                        // mark the last read chapter
                        chap.setShelfSelected(true);

                        if (catalogAdapter.getCount() > visibleCount) {
                            if (i > visibleCount) {
                                startItem = i - visibleCount;
                            }
                        }
                    } else {
                        chap.setShelfSelected(false);
                    }
                }

                if (startItem > visibleCount) {
                    catalogAdapter.setItems(catalogChapters);
                    catalogListView.setSelection(startItem);
                }

                catalogAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onNext(Object readBook) {
        openReadPage((BookBean) readBook);
    }

    @Override
    public void onShow(Object readBook) {
        openReadPage((BookBean) readBook);
    }

    @Override
    public void onPrevious(Object readBook) {
        openReadPage((BookBean) readBook);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case firstMenuId:
                removeBookmark();
                break;
            case secondMenuId:
                clearBookmarks();
                break;
            default:
                break;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, because fetchChapterList, reached from readIntentExtras, uses it for the
        // network check.
        BookDirectsMarksActivity.currentActivity = this;
        DebugLog.error("", "BookDirectsMark" + " --获取目录");
        MobclickAgent.onError(currentActivity);
        CommonUtil.reportEventDefault(CommonUtil.readBookDirectory);
        setContentView(R.layout.book_dircts_marks);

        // The order matters: views, then extras and the catalog request, then the bookmark items,
        // then the loader. Any exception is printed, skips the remaining steps and leaves
        // chapterLoader null.
        try {
            bindViews();

            readIntentExtras();

            // refresh bookmark list
            bookmarkAdapter.setItems(bookmarkList);

            chapterLoader = new ChapterLoader(this, bookId, bookName);
            chapterLoader.setListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        this.runOnUiThread(new HideProgressTask(this));
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(currentActivity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(currentActivity);
    }
}
