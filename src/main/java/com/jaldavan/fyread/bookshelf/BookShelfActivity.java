/*
 * Runs the app's main screen, with a bottom tab bar, a native bookshelf with a grid and two
 * history slots, a banner, and a sliding left panel that hosts its own WebView. One
 * pull-to-refresh WebView serves the store, discovery and profile tabs. onCreate must call
 * loadPreferences before bindViews, because binding reads the loaded user id, flags and counts;
 * binding also sets up both WebViews and opens the first tab. Clicks go through onClick into
 * tabChange, which swaps the containers, re-targets the top action icon's listener and
 * re-highlights the tabs. Static fields let helper listener classes and static methods such as
 * reload and updataFatxCount reach the current instance's views.
 */
package com.jaldavan.fyread.bookshelf;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldavan.fyread.FyreaderApplication;
import com.jaldavan.fyread.PathConfig;
import com.jaldavan.fyread.R;
import com.jaldavan.fyread.activitys.SystemSettingActivity;
import com.jaldavan.fyread.bookshelf.readbook.ChapterLoader;
import com.jaldavan.fyread.bookshelf.readbook.ReadBookActivity;
import com.jaldavan.fyread.bookstore.HomeScriptBridge;
import com.jaldavan.fyread.bookstore.WebViewSecondActivity;
import com.jaldavan.fyread.database.BookChapterDao;
import com.jaldavan.fyread.database.BookRecordDao;
import com.jaldavan.fyread.database.BookShelfDao;
import com.jaldavan.fyread.database.BookmarkDao;
import com.jaldavan.fyread.model.BookBean;
import com.jaldavan.fyread.pay.PayActivity;
import com.jaldavan.fyread.update.UpdateManager;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.util.DebugLog;
import com.jaldavan.fyread.util.BannerHolder;
import com.jaldavan.fyread.view.ActionDialog;
import com.jaldavan.fyread.view.BookDetailDialog;
import com.jaldavan.fyread.view.CheckDialog;
import com.jaldavan.fyread.view.LoadingDialog;
import com.jaldavan.fyread.view.MyGridView;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * The activity is its own click and long-click listener for the history slots, header views and
 * tabs, while grid items and dialog buttons use separate listener objects that hold a reference
 * back to it.
 */
@TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
public class BookShelfActivity extends Activity implements View.OnClickListener, View.OnLongClickListener {
	private LinearLayout tabBookstore, tabDiscover, tabShelf, tabProfile;
	private ScrollView scrollView;
	/**
	 * Static so that reload() can reach it without an instance; it holds the view bound by the
	 * most recent bindViews call.
	 */
	static WebView mainWebView;
	PullToRefreshWebView pullRefreshWebView;

	SlidingPaneLayout slidingPane;
	private ImageView bannerCloseButton, readStateIcon, readStateCover;
	private RelativeLayout leftPanelToggle, shelfContainer, storeContainer;

	/**
	 * Static because the static updataFatxCount changes its visibility without a null check, so
	 * bindViews must assign it before that method runs.
	 */
	private static ImageView newStateIcon;
	private Button payButton;
	ImageView actionIcon;
	private ImageView editIcon, discoverIcon;
	private LinearLayout leftPanelContainer;
	/**
	 * While this is true, onClick ignores taps on the history slots and tab clicks, and
	 * onLongClick shows no details.
	 */
	private boolean isEditMode;
	/**
	 * Seeded from the isnewstate preference and forced to false when CommonUtil.enabled is set; it
	 * is cleared and persisted the first time the left panel is toggled.
	 */
	private static boolean isNewState = false;
	/**
	 * Set to true only by showFatx, which runs from the discovery tab; the shelf, store and
	 * profile tabs set it back to false. It decides whether the left toggle opens the mail page or
	 * slides the panel, and whether the count badge shows.
	 */
	static boolean isFatxMode = false;

	WebView leftPanelWebView;
	TextView firstSlotLabel, secondSlotLabel;
	TextView titleText = null;
	ImageView firstSlotIcon, secondSlotIcon;
	LoadingDialog loadingDialog;
	CheckBox deleteCheckFirst, deleteCheckSecond;
	private View.OnClickListener fatxClickListener;
	private View.OnClickListener profileClickListener;
	private View.OnClickListener shelfClickListener, storeClickListener, editClickListener;

	private AlertDialog menuDialog = null;
	RelativeLayout topBar;
	/**
	 * Ids that onCreateDialog handles by starting an activity rather than by building a dialog.
	 */
	private final int settingsDialogId = 1;
	private final int feedbackDialogId = 2;
	String userId;
	private boolean hasRead;
	SharedPreferences prefs = null;
	BookshelfAdapter shelfAdapter;
	ArrayList<BookBean> shelfBooks;
	ArrayList<BookBean> historyBooks;
	ImageView helperImage;
	ImageView fatxEntry = null;
	/**
	 * Assigned at the start of onCreate, so helper classes and static code use whichever instance
	 * was created last.
	 */
	public static BookShelfActivity mContext;
	/**
	 * The only action the broadcast receiver is registered for in registerBroadcastReceiver.
	 */
	public final static String ACTION_NAME = "com.action";
	private static TextView fatxCountView = null;

	/**
	 * These mirror the isLoad... preference keys. isLeftPanelWebLoaded stops onClick from
	 * reloading the left page every time the pane opens, and clearWebViewCache resets the
	 * persisted copies.
	 */
	static boolean isLeftPanelWebLoaded = false, isHomeWebLoaded = false, isPersonalWebLoaded = false;// 是否需要重新加载书城页
	public static boolean isLoadfindWebView = false;
	LinearLayout bannerLayout;
	ImageView bannerImage;
	TextView balanceText;
	LinearLayout recentLayout;
	LinearLayout continueLayout = null;
	TextView continueTitle = null;
	Button retryButton;
	Handler uiHandler = new Handler();
	/**
	 * Values stored in currentTab: 0 for the store, 1 for discovery and 2 for the profile page.
	 */
	private final int indexOne = 1, indexTwo = 2, indexZero = 0;
	int currentTab = 0;
	private PushAgent pushAgent;
	/**
	 * Text for the count badge; updataFatxCount hides the badge when this is null, empty or "0".
	 */
	public static String str_fatx_count = "0";
	ChapterLoader readBookLoader = null;
	/**
	 * Sent as the show parameter only on the first main-page load and then set to 0; because it is
	 * static, later instances in the same process load with show=0.
	 */
	private static int showParam = 1;
	public static String loadIndexUrl = "";
	/**
	 * Static handler; scheduleTipHide also posts the delayed tip animation on it.
	 */
	public static Handler mHandler = new MainHandler();
	/**
	 * Loaded from the str_sendFybi and str_balanceFybi preferences; an empty value or "0" counts
	 * as absent in the tip and balance logic.
	 */
	String sendFybiCount = "", balanceFybiCount = "";
	Animation tipAnimation = null;
	TextView sendTipText = null;

	/**
	 * Registered in onCreate through registerBroadcastReceiver and unregistered in onDestroy.
	 */
	private BroadcastReceiver actionReceiver = new BannerReceiver(this);

	/**
	 * The first entry of the recent reading records, set by loadContinueBook.
	 */
	BookBean continueBook = null;

	/**
	 * 
	 * 高亮底部被点击的TAB
	 * 
	 * @param clickedTabId
	 */
	private void highlightTab(int clickedTabId) {
		// payButton is not in this array but turns red when tapped in tabChange, so it is reset to
		// black here on every highlight.
		LinearLayout[] tabs = new LinearLayout[] { tabBookstore, tabDiscover, tabShelf, tabProfile };
		payButton.setTextColor(Color.BLACK);
		for (LinearLayout tab : tabs) {
			if (tab.getId() == clickedTabId) {
				tab.setBackgroundResource(R.drawable.tab_pressed);
				// The code expects each tab's label to be its child at index 1, and casts that
				// child to TextView.
				TextView label = (TextView) tab.getChildAt(1);
				label.setTextColor(Color.RED);
			} else {
				tab.setBackgroundResource(R.drawable.tab_normal);
				TextView label = (TextView) tab.getChildAt(1);
				label.setTextColor(Color.BLACK);
			}

		}

	}

	/**
	 * 
	 * 单击书架的某一项
	 * 
	 * @param index
	 *            : 书架排列的位置，基于0.
	 * @param isScan
	 *            : 是否是历史
	 */
	void openBookAt(int index, boolean isScan) {
		// A null list or an index past the end leaves this null, and the call then does nothing;
		// for example, index 1 with one history entry opens nothing.
		BookBean clickedBook = null;
		if (isScan) {
			if ((historyBooks != null) && (historyBooks.size() > index)) {
				clickedBook = historyBooks.get(index);
			}
		} else {
			if ((shelfBooks != null) && (shelfBooks.size() > index)) {
				clickedBook = shelfBooks.get(index);
			}
		}

		if (clickedBook != null) {
			DebugLog.alert(this, "书架点击bookId=" + clickedBook.getBookId() + " bookName = "
					+ clickedBook.getBookName());
			String bookName = clickedBook.getBookName();
			String bookId = clickedBook.getBookId();
			String chapterId = clickedBook.getChapterId();
			String notWarn = clickedBook.getBookShelfFav();
			// Passed through a static field on ReadBookActivity before loading, so the reader sees
			// the value for this book.
			ReadBookActivity.notWarn = notWarn;
			// Kept in a field while the loader works; BookEventListener receives the outcome of
			// tryOpenChapter, which is called with the stored chapter and the "next" direction.
			readBookLoader = new ChapterLoader(this, bookId, bookName);
			readBookLoader.setListener(new BookEventListener(this));
			readBookLoader.tryOpenChapter(chapterId, "next");
		}
	}

	/**
	 * 重新加载书城页
	 */
	public static void reload() {
		// Stays null until bindViews has run, so calling this earlier does nothing.
		if (mainWebView != null) {
			mainWebView.reload();
		}
	}

	void exitEditMode(ImageView action) {
		CheckBox checkboxOption;
		// Only the grid's current child views are reset. Unchecking as well as hiding means the
		// next enterEditMode starts with no selection.
		for (int i = 0, n = bookGrid.getChildCount(); i < n; ++i) {
			final View view = bookGrid.getChildAt(i);
			checkboxOption = (CheckBox) view.findViewById(R.id.deleteCheck);
			checkboxOption.setChecked(false);
			checkboxOption.setVisibility(View.GONE);
		}

		editIcon.setVisibility(View.GONE);
		action.setImageResource(R.drawable.ic_remove);
		deleteCheckFirst.setChecked(false);
		deleteCheckSecond.setChecked(false);
		deleteCheckFirst.setVisibility(View.GONE);
		deleteCheckSecond.setVisibility(View.GONE);
		isEditMode = false;
		// editToggled is cleared along with isEditMode, so both edit flags leave the edit state
		// together.
		editToggled = false;

	}

	void openBook(BookBean bookBean) {
		openBookFrom(bookBean, "shelf");
	}

	void openBookFrom(BookBean bookBean, String from) {
		// The continue-reading strip is hidden because reading is now starting.
		if (continueLayout != null) {
			continueLayout.setVisibility(View.GONE);
		}
		String bookId = bookBean.getBookId();
		String bookName = bookBean.getBookName();
		String chapterId = bookBean.getChapterId();
		String preChapterId = bookBean.getPreChapterId();
		String nextChapterId = bookBean.getNextChapterId();
		String chapterName = bookBean.getChapterName();
		// Chapter ids go out under the chapterOrder, pChapterOrder and nChapterOrder keys, and
		// isFrom is always the literal shelf.
		Intent intent = new Intent(mContext, ReadBookActivity.class);
		intent.putExtra("bookId", bookId);
		intent.putExtra("bookName", bookName);
		intent.putExtra("chapterOrder", chapterId);
		intent.putExtra("pChapterOrder", preChapterId);
		intent.putExtra("nChapterOrder", nextChapterId);
		intent.putExtra("chapterName", chapterName);
		intent.putExtra("isFrom", "shelf");

		startActivity(intent);

	}

	private void removeBookData(BookBean bookBean, boolean deleteFile, boolean isClean) {
		BookmarkDao bookmarkDao = new BookmarkDao(mContext);
		BookShelfDao bookShelfDao = new BookShelfDao(mContext);
		BookChapterDao bookChapterDao = new BookChapterDao(mContext);
		BookRecordDao bookRecordDao = new BookRecordDao(mContext);
		// With isClean, all four tables are emptied for every book and bookBean is not read. With
		// deleteFile as well, the picture and book directories are removed recursively.
		if (isClean) {
			bookmarkDao.clearAll();
			bookShelfDao.clearShelf();
			bookChapterDao.deleteAll();
			bookRecordDao.clearRecords();
			if (deleteFile) {
				CommonUtil.deleteRecursively(PathConfig.picDir);
				CommonUtil.deleteRecursively(PathConfig.booksDir);
			}
		} else {
			// Per-book removal touches bookmarks, shelf, chapters and reading records by book id;
			// only the shelf DAO receives deleteFile, along with the chapter id.
			bookmarkDao.deleteByBookId(bookBean.getBookId());
			bookShelfDao.deleteShelf(bookBean.getBookId(), bookBean.getChapterId(), deleteFile);
			bookChapterDao.deleteByBookId(bookBean.getBookId());
			bookRecordDao.deleteRecord(bookBean.getBookId());
		}
	}

	void showConfirmDialog(String message, final int position, final boolean isScan) {
		// The dialog is shown before its message and buttons are set. The positive button carries
		// position and isScan to ConfirmDeleteClickListener, and the negative button only
		// dismisses.
		final CheckDialog deleteConfirmDialog = new CheckDialog(this, R.style.action_dialog_style);
		deleteConfirmDialog.show();
		deleteConfirmDialog.setMessage(message);
		deleteConfirmDialog.getPositiveButton().setOnClickListener(
				new ConfirmDeleteClickListener(this, deleteConfirmDialog, message, position, isScan));
		deleteConfirmDialog.getNegativeButton().setOnClickListener(
				new DismissOptionClickListener(this, deleteConfirmDialog));
	}

	/**
	 * Listener objects for the grid, created once per activity instance along with its fields.
	 */
	AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);
	AdapterView.OnItemClickListener itemClickListener = new BookItemClickListener(this);

	/**
	 * Returns false when the index does not resolve to a book. If removeAll is true and the index
	 * is valid, every book's data is cleared, not only this one's.
	 */
	final boolean deleteBookAt(int index, boolean isScan, boolean deleteLocalFile, boolean removeAll) {
		BookBean bookBean = null;
		boolean deleted = true;
		if (isScan) {
			if ((historyBooks != null) && (historyBooks.size() > index)) {
				bookBean = historyBooks.get(index);
			}
		} else {
			if ((shelfBooks != null) && (shelfBooks.size() > index)) {
				bookBean = shelfBooks.get(index);
			}
		}

		if (bookBean != null) {
			removeBookData(bookBean, deleteLocalFile, removeAll);
			// After removal the shelf is reloaded in the background so the grid drops the deleted
			// entry.
			refreshReadState();
		} else {
			deleted = false;
		}

		return deleted;
	}

	final void showBookDetail(int index, boolean isScan) {
		BookBean bookBean = null;
		if (isScan) {
			// Unlike openBookAt, this indexes the list directly, so callers pass only positions
			// that exist (0 and 1 from onLongClick).
			bookBean = historyBooks.get(index);
		} else {
			bookBean = shelfBooks.get(index);
		}
		final String bookId = bookBean.getBookId();
		String name = bookBean.getBookName();
		BookDetailDialog dialog = new BookDetailDialog(mContext, R.style.action_dialog_style);
		dialog.show();
		// The cached cover is scaled to the picWidth and picHeight preferences, 120 by 160 when
		// those are unset.
		dialog.setCover(CommonUtil.scaleBitmap(CommonUtil.loadCachedBitmap(bookBean.getBookId()),
				prefs.getInt("picWidth", 120), prefs.getInt("picHeight", 160)));
		dialog.setBookName(name);
		dialog.setAuthor(new StringBuilder().append(mContext.getString(R.string.publisherDetail)).append(
				bookBean.getBookAuthor()).toString());
		dialog.setCategory(new StringBuilder().append(mContext.getString(R.string.catagoryDetail)).append(
				bookBean.getBookCategoryName()).toString());
		// Each action button gets its own listener carrying index and isScan, or the book id or
		// name, so the dialog needs no further state here.
		dialog.getDeleteButton().setOnClickListener(new DeleteBookClickListener(this, dialog, index, isScan));
		dialog.getDetailsButton().setOnClickListener(new OpenBookDetailListener(this, bookId, dialog));
		dialog.getClearButton().setOnClickListener(new ClearShelfClickListener(this, dialog, index, isScan));
		dialog.getShareButton().setOnClickListener(new ShareBookClickListener(this, name, dialog));
		dialog.setCanceledOnTouchOutside(true);
	}

	final void enterEditMode(ImageView action) {
		// The edit event is reported, then checkboxes are shown on the current grid children and
		// on both history slots; countCheckedBooks reads the same set.
		CommonUtil.reportEventDefault(CommonUtil.bookshelfEdit);
		editIcon.setVisibility(View.VISIBLE);
		action.setImageResource(R.drawable.ic_remove_active);
		for (int i = 0, n = bookGrid.getChildCount(); i < n; ++i) {
			final View view = bookGrid.getChildAt(i);
			view.findViewById(R.id.deleteCheck).setVisibility(View.VISIBLE);
		}

		deleteCheckFirst.setVisibility(View.VISIBLE);
		deleteCheckSecond.setVisibility(View.VISIBLE);
		isEditMode = true;
	}

	private void refreshBanner() {
		// The banner shows only if the user has not closed it; the close button in onClick stores
		// is_show_banner as false.
		boolean isShow = prefs.getBoolean("is_show_banner", true);
		Bitmap bitmap = null;
		// The in-memory bitmap from BannerHolder is preferred; otherwise the cached bitmap keyed
		// by the imageid preference is used, as a string, defaulting to "0".
		if (BannerHolder.getInstance().getBitmap() == null) {
			bitmap = CommonUtil.loadCachedBitmap(String.valueOf(prefs.getInt("imageid", 0)));
		} else {
			bitmap = BannerHolder.getInstance().getBitmap();
		}
		// No bitmap or a recycled bitmap hides the banner, so setImageBitmap never receives an
		// unusable bitmap.
		if (!isShow || bitmap == null || bitmap.isRecycled()) {
			bannerLayout.setVisibility(View.GONE);
			return;
		} else {
			if (bitmap != null) {
				bannerImage.setImageBitmap(bitmap);
				bannerLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	private void loadPreferences() {
		currentTab = 0;
		// prefs is assigned here, and every later method that reads prefs relies on this call
		// having run first.
		prefs = mContext.getSharedPreferences("fyread_preferences", Activity.MODE_PRIVATE);
		UMFeedbackService.enableNewReplyNotification(mContext, NotificationType.AlertDialog);
		userId = prefs.getString("userid", "");
		isNewState = prefs.getBoolean("isnewstate", true);
		// When CommonUtil.enabled is set, the new-state marker never shows, whatever the stored
		// value.
		if (CommonUtil.enabled) {
			isNewState = false;
		}
		isLeftPanelWebLoaded = prefs.getBoolean("isLoadLeftPanelWebView", false);
		isHomeWebLoaded = prefs.getBoolean("isLoadHomeWebView", false);
		isLoadfindWebView = prefs.getBoolean("isLoadfindWebView", false);
		isPersonalWebLoaded = prefs.getBoolean("isLoadpersonalWebView", false);

		// These counts feed setupSendFybiTip, scheduleTipHide and updateBalanceText during
		// bindViews.
		sendFybiCount = prefs.getString("str_sendFybi", "");
		balanceFybiCount = prefs.getString("str_balanceFybi", "");
	}

	/**
	 * 根据阅读记录刷新书架状态，并在后台重新加载书籍
	 */
	private void refreshReadState() {

		try {
			// The shelf scrolls back to the top on every refresh, including each onResume.
			scrollView.smoothScrollTo(0, 0);
			hasRead = prefs.getBoolean("hasRead", false);
			// Once anything has been read, the read-state icon switches to its active image and
			// the cover image is cleared.
			if (hasRead) {
				readStateIcon.setImageResource(R.drawable.ic_general_active);
				readStateCover.setImageBitmap(null);

			}
			// Shelf data is loaded on a LoadBooksThread so the UI thread is not blocked, and any
			// exception from this method is dropped.
			new LoadBooksThread(this).start();
		} catch (Exception e) {
		}
	}

	private void bindViews() {
		slidingPane = (SlidingPaneLayout) this.findViewById(R.id.sliding_pane_layout);
		// With CommonUtil.enabled set, the left panel gets no slide listener, and the toggle and
		// fatx entry are hidden below.
		if (!CommonUtil.enabled) {
			slidingPane.setPanelSlideListener(new LeftPanelSlideListener(this));
		}
		topBar = (RelativeLayout) this.findViewById(R.id.top_bar);
		topBar.setOnClickListener(this);
		leftPanelToggle = (RelativeLayout) this.findViewById(R.id.action_button);
		fatxEntry = (ImageView) this.findViewById(R.id.fatxEntry);
		if (!CommonUtil.enabled) {
			leftPanelToggle.setVisibility(View.VISIBLE);
			leftPanelToggle.setOnClickListener(this);
			fatxEntry.setOnClickListener(this);
		} else {
			slidingPane.setPanelSlideListener(null);
			fatxEntry.setVisibility(View.INVISIBLE);
			leftPanelToggle.setVisibility(View.INVISIBLE);
		}

		// bookGrid is bound before setupMainWebView, because tabChange may call exitEditMode,
		// which walks the grid.
		bookGrid = (MyGridView) this.findViewById(R.id.favTopBg);
		firstSlotIcon = (ImageView) this.findViewById(R.id.ImageView01);
		secondSlotIcon = (ImageView) this.findViewById(R.id.ImageView02);
		firstSlotLabel = (TextView) this.findViewById(R.id.fav);
		secondSlotLabel = (TextView) this.findViewById(R.id.delete_read_book);
		readStateIcon = (ImageView) this.findViewById(R.id.imageView1);
		readStateCover = (ImageView) this.findViewById(R.id.bookImg);
		bannerLayout = (LinearLayout) findViewById(R.id.third);
		// The banner image and the close button are looked up inside the banner layout's first
		// child; the image uses the same id as the layout.
		bannerImage = (ImageView) bannerLayout.getChildAt(0).findViewById(R.id.third);
		bannerImage.setOnClickListener(this);
		bannerCloseButton = (ImageView) bannerLayout.getChildAt(0).findViewById(R.id.SLC_Img);
		bannerCloseButton.setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.topLst);
		titleText = (TextView) this.findViewById(R.id.title);
		titleText.setText("星河书城");
		newStateIcon = (ImageView) this.findViewById(R.id.newMsg);
		if (!CommonUtil.enabled && isNewState) {
			newStateIcon.setVisibility(View.VISIBLE);
		} else {
			newStateIcon.setVisibility(View.GONE);
		}

		tabBookstore = (LinearLayout) this.findViewById(R.id.tab_bookstore);
		tabDiscover = (LinearLayout) this.findViewById(R.id.tab_discover);
		tabShelf = (LinearLayout) this.findViewById(R.id.tab_bookshelf);
		tabProfile = (LinearLayout) this.findViewById(R.id.tab_profile);

		tabBookstore.setOnClickListener(this);
		tabDiscover.setOnClickListener(this);
		tabShelf.setOnClickListener(this);
		tabProfile.setOnClickListener(this);

		payButton = (Button) this.findViewById(R.id.bottom_buy_price);
		payButton.setOnClickListener(this);
		actionIcon = (ImageView) this.findViewById(R.id.action_add);
		fatxCountView = (TextView) this.findViewById(R.id.fatxCount);
		deleteCheckFirst = (CheckBox) this.findViewById(R.id.deleteCheck1);
		deleteCheckSecond = (CheckBox) this.findViewById(R.id.deleteCheck2);

		editIcon = (ImageView) this.findViewById(R.id.edit);
		discoverIcon = (ImageView) this.findViewById(R.id.btnAddFat);
		// The top action icon has one listener per tab; tabChange and showFatx swap among these
		// five objects.
		profileClickListener = new SettingsClickListener(this);
		shelfClickListener = new ToggleClickListener(this);
		storeClickListener = new SearchClickListener(this);
		fatxClickListener = new UploadClickListener(this);
		editClickListener = new DeleteClickListener(this);

		actionIcon.setOnClickListener(storeClickListener);

		storeContainer = (RelativeLayout) this.findViewById(R.id.store_container);
		shelfContainer = (RelativeLayout) this.findViewById(R.id.shelf_container);
		retryButton = (Button) this.findViewById(R.id.button1);
		retryButton.setOnClickListener(new RefreshClickListener(this));

		helperImage = (ImageView) this.findViewById(R.id.helper);
		pullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.webview);
		mainWebView = pullRefreshWebView.getRefreshableView();
		mainWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// This must come after the tabs, title, pay button, action icons and containers are bound,
		// because it calls highlightTab and tabChange, which use all of them.
		setupMainWebView();
		setupLeftWebView();

		// The continue-reading setup comes before the tip setup and has no dependency on it; both
		// read fields loaded by loadPreferences.
		setupContinueReading();
		setupSendFybiTip();
		scheduleTipHide();

	}

	final void updateBalanceText() {
		// The view is looked up and its listener set again on every call. The send count wins over
		// the balance, so send "" and balance "12" shows a balance of 12, while send "5" shows 5.
		balanceText = (TextView) this.findViewById(R.id.operation_num);
		balanceText.setOnClickListener(new ResetClickListener(this));
		if (sendFybiCount != null && sendFybiCount.length() > 0 && !sendFybiCount.equalsIgnoreCase("0")) {

			balanceText.setVisibility(View.VISIBLE);
			balanceText.setText("您的余额：" + sendFybiCount + "星河币");
		} else {
			if (balanceFybiCount != null && balanceFybiCount.length() > 0 && !balanceFybiCount.equalsIgnoreCase("0")) {
				balanceText.setVisibility(View.VISIBLE);
				balanceText.setText("您的余额：" + balanceFybiCount + "星河币");
			} else {
				balanceText.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void setupSendFybiTip() {

		sendTipText = (TextView) this.findViewById(R.id.operation_send);

		// The hide animation is built only when a send count exists; SendAnimationListener handles
		// its callbacks, and scheduleTipHide starts it later.
		if (sendFybiCount != null && sendFybiCount.length() > 0 && !sendFybiCount.equalsIgnoreCase("0")) {

			sendTipText.setText("赠送" + sendFybiCount + "星河币");
			tipAnimation = AnimationUtils.loadAnimation(this, R.anim.hide_top_to_bottom);
			tipAnimation.setAnimationListener(new SendAnimationListener(this));
		} else {
			sendTipText.setVisibility(View.INVISIBLE);
		}
	}

	private void scheduleTipHide() {
		if (sendFybiCount != null && sendFybiCount.length() > 0 && !sendFybiCount.equalsIgnoreCase("0")) {
			// With a send count, ShowAnimationRunnable is posted to run after 5000 ms and the
			// balance is not updated here. Otherwise the balance text appears at once if the
			// balance count is present.
			mHandler.postDelayed(new ShowAnimationRunnable(this), 5000);
		} else {
			if (balanceFybiCount != null && balanceFybiCount.length() > 0 && !balanceFybiCount.equalsIgnoreCase("0")) {
				updateBalanceText();
			}
		}
	}

	private void setupContinueReading() {
		continueLayout = (LinearLayout) this.findViewById(R.id.continue_layout);
		recentLayout = (LinearLayout) this.findViewById(R.id.previous_book);
		continueTitle = (TextView) this.findViewById(R.id.continue_title);
		Button dismissButton = (Button) this.findViewById(R.id.bt);
		dismissButton.setOnClickListener(new HideViewClickListener(this));

		recentLayout.setOnClickListener(new NearClickListener(this));

		loadContinueBook();

	}

	private void loadContinueBook() {
		BookRecordDao bookRecordDao = new BookRecordDao(mContext);
		// shelfBooks is overwritten with the recent records list, and its first entry becomes the
		// book offered for continued reading.
		shelfBooks = bookRecordDao.getRecentRecords();
		if (shelfBooks != null && shelfBooks.size() > 0) {
			continueBook = shelfBooks.get(0);
			if (continueTitle != null) {
				continueTitle.setText("继续阅读 <<" + continueBook.getBookName() + ">>");
			}
		} else {
			// A null or empty record list hides the continue strip, so continueBook stays null.
			continueLayout.setVisibility(View.GONE);
		}
	}

	private void setupLeftWebView() {
		leftPanelWebView = (WebView) this.findViewById(R.id.leftPanelWeb);
		leftPanelContainer = (LinearLayout) this.findViewById(R.id.left_panel);

		// The left page is loaded at once here. onClick loads it again on the first pane open
		// while isLeftPanelWebLoaded is false.
		if (!CommonUtil.enabled) {
			leftPanelWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			leftPanelWebView.setOnLongClickListener(new ConsumeLongClickListener(this));
			leftPanelWebView.setWebChromeClient(new WebProgressClient(this));
			leftPanelWebView.loadUrl("http://g.reader.example/index.php/Game?"
					+ CommonUtil.buildRequestParams(BookShelfActivity.this, userId));
			WebSettings settings = leftPanelWebView.getSettings();
			settings.setSupportZoom(false);
			settings.setJavaScriptEnabled(true);
			// HomeScriptBridge is exposed to page scripts under the name FyReader, and JavaScript
			// is enabled just before.
			leftPanelWebView.addJavascriptInterface(new HomeScriptBridge(this), "FyReader");
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
			settings.setDomStorageEnabled(true);
			settings.setDatabaseEnabled(true);
			// The database and app cache both live under files/webcache, the same directory that
			// clearWebViewCache deletes.
			String webCacheDir = getFilesDir().getAbsolutePath() + "/webcache";
			settings.setDatabasePath(webCacheDir);
			settings.setAppCachePath(webCacheDir);
			settings.setAppCacheEnabled(true);
			// The app cache limit is 8 * 1024 * 1024 = 8,388,608 bytes.
			settings.setAppCacheMaxSize(8 * 1024 * 1024);
			settings.setAllowFileAccess(true);
		} else {
			leftPanelContainer.setVisibility(View.GONE);
			leftPanelWebView.setVisibility(View.GONE);
		}
	}

	final void setupMainWebView() {
		String from = getIntent().getStringExtra("from");
		// A "from" extra of readbook opens the shelf tab. Anything else opens the store tab with a
		// loading dialog; that tab's own loadUrl is then replaced by the load below.
		boolean isFromRead = "readbook".equals(from);
		if (isFromRead) {
			highlightTab(tabShelf.getId());
			tabChange(tabShelf.getId());
			titleText.setText("我的书架");
		} else {
			highlightTab(tabBookstore.getId());
			tabChange(tabBookstore.getId());
			showLoadingDialog();
			titleText.setText("星河书城");
		}
		mainWebView.setOnLongClickListener(new IgnoreLongClickListener(this));
		mainWebView.setWebViewClient(new WebPageClient(this));
		mainWebView.setWebChromeClient(new WebProgressLoadTracker(this));
		// On the first load in a process showParam is 1, so the page is requested with show=1.
		// loadIndexUrl is then built with show=0 and kept in a static field.
		mainWebView.loadUrl("http://g.reader.example/index.php?" + CommonUtil.buildRequestParams(this, userId) + "&show="
				+ showParam);
		showParam = 0;
		loadIndexUrl = "http://g.reader.example/index.php?" + CommonUtil.buildRequestParams(this, userId) + "&show="
				+ showParam;
		WebSettings settings = mainWebView.getSettings();
		settings.setSupportZoom(false);
		settings.setJavaScriptEnabled(true);
		// The script bridge is attached after loadUrl has been issued, under the same FyReader
		// name as the left panel.
		mainWebView.addJavascriptInterface(new HomeScriptBridge(this), "FyReader");
	}

	final void showLoadingDialog() {
		// This posts to the UI thread, so it can be called from background threads; the matching
		// dismiss below does the same.
		runOnUiThread(new ShowLoadingDialogRunnable(this));
	}

	final void dismissLoadingDialog() {
		this.runOnUiThread(new DismissLoadingDialogRunnable(this));
	}

	/**
	 * 统计编辑模式下被勾选的书籍数量
	 */
	final int countCheckedBooks() {
		// Checked grid children are counted, then each history slot adds one; for example, two
		// checked grid items and the first slot checked give 3.
		int count = 0;
		for (int i = 0; i < bookGrid.getChildCount(); i++) {
			if (((CheckBox) bookGrid.getChildAt(i).findViewById(R.id.deleteCheck)).isChecked()) {
				count++;
			}
		}
		if (deleteCheckFirst.isChecked()) {
			count++;
		}
		return deleteCheckSecond.isChecked() ? count + 1 : count;
	}

	@Override
	public void onClick(View v) {
		// Taps that CommonUtil.isDoubleClick reports as repeats are dropped before any dispatch.
		if (!CommonUtil.isDoubleClick()) {
			if (v == firstSlotIcon) {
				if (!this.isEditMode) {
					openBookAt(0, true);
				}
			} else if (v == secondSlotIcon) {
				if (!this.isEditMode) {
					openBookAt(1, true);
				}
			} else if (v == bannerCloseButton) {
				bannerLayout.setVisibility(View.GONE);
				prefs.edit().putBoolean("is_show_banner", false).commit();
			} else if (v == bannerImage) {
				// FetchOperationNumThread starts before the banner's open type and URL from
				// BannerHolder are dispatched.
				new FetchOperationNumThread(this).start();
				this.handleBanner(BannerHolder.getInstance().getOpenType(), BannerHolder.getInstance().getOpenUrl());
			} else if ((!CommonUtil.enabled && v == leftPanelToggle) || v.getId() == R.id.fatxEntry) {
				if (isFatxMode) {
					// In fatx mode this opens the mail page and resets the badge count to "0"
					// before redrawing it.
					Intent intent = new Intent(mContext, WebViewSecondActivity.class);
					intent.putExtra("url",
							"http://g.reader.example/index.php/Discovery/Mail?"
									+ CommonUtil.buildRequestParams(BookShelfActivity.this, userId));
					mContext.startActivity(intent);
					str_fatx_count = "0";
					updataFatxCount();
				} else {
					// The first toggle clears the new-state marker for good by persisting
					// isnewstate as false.
					if (isNewState) {
						prefs.edit().putBoolean("isnewstate", false).commit();
						isNewState = false;
						newStateIcon.setVisibility(View.GONE);
					}
					if (slidingPane.isOpen()) {
						slidingPane.closePane();
					} else {
						slidingPane.openPane();
						// The left page is reloaded on the first opening only; the persisted flag
						// keeps later instances from reloading it.
						if (!isLeftPanelWebLoaded) {
							showLoadingDialog();
							leftPanelWebView.loadUrl("http://g.reader.example/index.php/Game?"
									+ CommonUtil.buildRequestParams(BookShelfActivity.mContext, userId));
							isLeftPanelWebLoaded = true;
							prefs.edit().putBoolean("isLoadLeftPanelWebView", isLeftPanelWebLoaded).commit();
						}
					}
				}
			} else if (!this.isEditMode) {
				// Every other view goes to tabChange. Ids it does not handle, such as the top bar,
				// only hide the edit icon.
				this.tabChange(v.getId());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext is set first, because the DAOs, listeners and helpers created below use it.
		BookShelfActivity.mContext = this;
		this.setContentView(R.layout.activity_bookshelf);
		// Any exception in this block is dropped, so the code after it still runs.
		try {
			MobclickAgent.onError(this);
			loadPreferences();
			bindViews();
			registerBroadcastReceiver();
			if (!CommonUtil.enabled) {
				// The update check runs only when the stored today value differs from
				// CommonUtil.getCurrentDay().
				if (prefs.getInt("today", 0) != CommonUtil.getCurrentDay()) {
					UpdateManager updateManager = new UpdateManager(mContext);
					updateManager.checkUpdate(true);
				}
			}

			pushAgent = PushAgent.getInstance(this);
			pushAgent.onAppStart();
			pushAgent.enable();

		} catch (Exception e) {
		}
		CommonUtil.checkLoadingImageUpdate(prefs);
		// Polling for the message count starts only when a non-empty user id was loaded.
		if (FyreaderApplication.instance != null && userId != null && userId.length() > 0) {
			FyreaderApplication.instance.startPolling("http://g.reader.example/index.php/Discovery/Messagenum?"
					+ CommonUtil.buildRequestParams(this, userId));
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Neither id builds a dialog: one starts the settings activity and the other opens the
		// feedback screen, and menuDialog, which this class leaves null, is returned.
		switch (id) {
		case settingsDialogId:
			startActivity(new Intent(mContext, SystemSettingActivity.class));
			break;
		case feedbackDialogId:
			UMFeedbackService.openUmengFeedbackSDK(mContext);
		}
		return menuDialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with the registration in onCreate.
		unregisterReceiver(actionReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back never finishes the activity directly; it shows the exit dialog and consumes the
		// event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Dialog dialog = exitDialog(mContext);
			dialog.show();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public boolean onLongClick(View v) {
		// Every long press is reported and consumed by returning true; only the history slots show
		// details, and only outside edit mode.
		CommonUtil.reportEventDefault(CommonUtil.bookshelfLongPress);
		if (v == firstSlotIcon) {
			if (!this.isEditMode) {
				this.showBookDetail(0, true);
			}
		} else if (v == secondSlotIcon) {
			if (!this.isEditMode) {
				this.showBookDetail(1, true);
			}
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On each return the banner is refreshed first, then the shelf is reloaded in the
		// background.
		this.refreshBanner();
		MobclickAgent.onResume(this);
		this.refreshReadState();
	}

	public void registerBroadcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME);
		registerReceiver(actionReceiver, myIntentFilter);
	}

	/**
	 * Assigned in bindViews; the edit-mode methods and countCheckedBooks iterate its current
	 * children.
	 */
	MyGridView bookGrid;
	boolean editToggled = false;

	/**
	 * 更新悬赏数量
	 */
	public static void updataFatxCount() {
		// The badge shows only in fatx mode with a count that is present and not "0"; for example,
		// "3" shows 3, while "0" or "" hides it.
		if (fatxCountView != null) {
			if (isFatxMode) {
				if (str_fatx_count != null && str_fatx_count.length() > 0 && !str_fatx_count.equalsIgnoreCase("0")) {
					fatxCountView.setVisibility(View.VISIBLE);
					fatxCountView.setText(str_fatx_count);
				} else {
					fatxCountView.setVisibility(View.INVISIBLE);
				}
			} else {
				fatxCountView.setVisibility(View.INVISIBLE);
			}
		}

		// The new-state marker is hidden in fatx mode or when CommonUtil.enabled is set; otherwise
		// it follows isNewState.
		if (CommonUtil.enabled || isFatxMode) {
			newStateIcon.setVisibility(View.INVISIBLE);
		} else {
			if (isNewState) {
				newStateIcon.setVisibility(View.VISIBLE);
			} else {
				newStateIcon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 修改显示为悬赏界面
	 */
	public void showFatx() {

		// The action icon switches to the upload listener, and the fatx entry switches to the mail
		// background and routes to onClick, which opens the mail page once isFatxMode is true.
		actionIcon.setVisibility(View.VISIBLE);
		actionIcon.setImageResource(R.drawable.ic_add_active);
		actionIcon.setOnClickListener(fatxClickListener);
		fatxEntry.setVisibility(View.VISIBLE);
		fatxEntry.setBackgroundResource(R.drawable.mail);
		fatxEntry.setOnClickListener(this);
		isFatxMode = true;
		leftPanelToggle.setVisibility(View.VISIBLE);
		leftPanelToggle.setOnClickListener(this);
		updataFatxCount();
	}

	/**
	 * 清理所有Web缓存
	 */
	public void clearWebViewCache() {
		// Each flag is committed separately, so the left, home, find and personal pages reload on
		// their next use.
		prefs.edit().putBoolean("isLoadLeftPanelWebView", false).commit();
		prefs.edit().putBoolean("isLoadHomeWebView", false).commit();
		prefs.edit().putBoolean("isLoadfindWebView", false).commit();
		prefs.edit().putBoolean("isLoadpersonalWebView", false).commit();

		try {
			// Any exception while deleting the WebView databases is printed and the directory
			// cleanup still runs.
			deleteDatabase("webview.db");
			deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// WebView 缓存文件
		File appCacheDir = new File(getFilesDir().getAbsolutePath() + "/webcache");
		Log.e("", "appCacheDir path=" + appCacheDir.getAbsolutePath());

		File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
		Log.e("", "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());

		// 删除webview 缓存目录
		if (webviewCacheDir.exists()) {
			deleteFile(webviewCacheDir);
		}
		// 删除webview 应用缓存目录
		if (appCacheDir.exists()) {
			deleteFile(appCacheDir);
		}
	}

	/**
	 * 递归删除文件或目录
	 * 
	 * @param file
	 */
	public void deleteFile(File file) {
		Log.i("", "delete file path=" + file.getAbsolutePath());

		// Deletion is depth-first, children before their directory, because File.delete removes
		// only an empty directory.
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					this.deleteFile(files[i]);
				}
			}
			file.delete();
		} else {
			// A missing path is only logged; nothing is thrown.
			Log.e("", "delete file no exists " + file.getAbsolutePath());
		}
	}

	/**
	 * 退出时的对话框
	 * 
	 * @param context
	 * @return 已显示的对话框
	 */
	public Dialog exitDialog(Context context) {
		// The dialog is returned already shown, and onKeyDown calls show() again on it.
		final ActionDialog actionDialog = new ActionDialog(context, R.style.action_dialog_style);
		actionDialog.show();
		actionDialog.getConfirmButton().setText(context.getString(R.string.exitForSure));
		// The negative button is labeled with the clearCache string, but its listener is
		// DismissDialogClickListener; the confirm button runs LogoutClickListener.
		actionDialog.getCancelButton().setText(context.getString(R.string.clearCache));
		actionDialog.setMessage(context.getString(R.string.doYouWantTOExit));
		actionDialog.getConfirmButton().setOnClickListener(new LogoutClickListener(this, context, actionDialog));
		actionDialog.getCancelButton().setOnClickListener(new DismissDialogClickListener(this, actionDialog));
		actionDialog.setCanceledOnTouchOutside(true);
		return actionDialog;
	}

	/**
	 * 处理接收到的Banner传来的消息
	 * 
	 * @param openType
	 * @param openUrl
	 */
	public void handleBanner(String openType, String openUrl) {
		CommonUtil.reportEventDefault(CommonUtil.bookshelfBanner);
		DebugLog.e("", "点击banner openType = " + openType + "\n openUrl" + openUrl);
		// Dispatch is by open type. wl opens openUrl in the browser, and db treats openUrl as a
		// book id placed in the book page path with the request parameters.
		if ("wl".equals(openType)) {
			CommonUtil.openUrlInBrowser(this, openUrl);
		} else if ("db".equals(openType)) {
			CommonUtil.openBannerActivity(this, "http://g.reader.example/index.php/Book/Index/bid/" + openUrl + "?"
					+ CommonUtil.buildRequestParams(this, userId), WebViewSecondActivity.class);
		} else if ("hd".equals(openType)) {
			// hd and sm open openUrl as given, while a2, a3, a4 and d2 open fixed pages and ignore
			// openUrl; a1 and unknown types do nothing.
			CommonUtil.openBannerActivity(this, openUrl, WebViewSecondActivity.class);
		} else if ("sm".equals(openType)) {
			CommonUtil.openBannerActivity(this, openUrl, WebViewSecondActivity.class);
		} else if ("a1".equals(openType)) {
			// a1 类型不做处理
		} else if ("a2".equals(openType)) {
			CommonUtil.openBannerActivity(this, "http://client.reader.example/client/bookstore_man.php?1=1",
					WebViewSecondActivity.class);
		} else if ("a3".equals(openType)) {
			CommonUtil.openBannerActivity(this, "http://client.reader.example/client/bookstore_woman.php?1=1",
					WebViewSecondActivity.class);
		} else if ("a4".equals(openType)) {
			CommonUtil.openBannerActivity(this, "http://client.reader.example/client/bookstore_finish.php?1=1",
					WebViewSecondActivity.class);
		} else if ("d2".equals(openType)) {
			CommonUtil.openBannerActivity(this, "http://api.bookstore.example/client/recharge_index.php?codedot=0702",
					WebViewSecondActivity.class);
		}
	}

	/**
	 * 点击底部TAB切换界面
	 * 
	 * @param id
	 */
	public void tabChange(int id) {
		// Edit mode is always left before switching, so no checkbox selection carries over between
		// tabs.
		editIcon.setVisibility(View.GONE);
		if (this.isEditMode) {
			this.exitEditMode(actionIcon);
		}
		switch (id) {
		case R.id.tab_bookshelf:
			// The shelf tab shows the native shelf and reloads it; its action icon toggles edit
			// mode through shelfClickListener, and the edit icon gets the delete listener.
			isFatxMode = false;
			updataFatxCount();
			storeContainer.setVisibility(View.GONE);
			shelfContainer.setVisibility(View.VISIBLE);
			refreshReadState();
			CommonUtil.reportEventDefault(CommonUtil.mainTabBookShelf);
			actionIcon.setVisibility(View.VISIBLE);
			actionIcon.setImageResource(R.drawable.ic_remove);
			discoverIcon.setVisibility(View.GONE);
			editIcon.setOnClickListener(editClickListener);
			actionIcon.setOnClickListener(shelfClickListener);
			if (!CommonUtil.enabled) {
				fatxEntry.setVisibility(View.VISIBLE);
				fatxEntry.setBackgroundResource(R.drawable.seeks);
			} else {
				fatxEntry.setVisibility(View.INVISIBLE);
			}

			highlightTab(id);
			titleText.setText("我的书架");
			break;
		case R.id.tab_bookstore:
			// The store tab loads the index page without the show parameter and records index 0 in
			// currentTab.
			isFatxMode = false;
			updataFatxCount();
			storeContainer.setVisibility(View.VISIBLE);
			shelfContainer.setVisibility(View.GONE);
			showLoadingDialog();
			mainWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			currentTab = indexZero;

			CommonUtil.reportEventDefault(CommonUtil.mainTabBookShop);
			mainWebView.loadUrl("http://g.reader.example/index.php?" + CommonUtil.buildRequestParams(this, userId));
			DebugLog.e("书城", "url = http://g.reader.example/index.php?" + CommonUtil.buildRequestParams(this, userId));
			actionIcon.setVisibility(View.VISIBLE);
			actionIcon.setImageResource(R.drawable.ic_store_active);
			actionIcon.setOnClickListener(storeClickListener);

			if (!CommonUtil.enabled) {
				fatxEntry.setVisibility(View.VISIBLE);
				fatxEntry.setBackgroundResource(R.drawable.seeks);
			} else {
				fatxEntry.setVisibility(View.INVISIBLE);
			}

			highlightTab(id);
			titleText.setText("星河书城");
			break;
		case R.id.tab_discover:
			// The discovery tab does not reset isFatxMode here; showFatx at the end sets it to
			// true and swaps the action icon to the upload listener.
			storeContainer.setVisibility(View.VISIBLE);
			shelfContainer.setVisibility(View.GONE);
			showLoadingDialog();
			mainWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			currentTab = indexOne;
			CommonUtil.reportEventDefault(CommonUtil.mainTabBookFind);
			storeContainer.setVisibility(View.VISIBLE);
			DebugLog.e("", "发现 url = http://g.reader.example/index.php?" + CommonUtil.buildRequestParams(this, userId));
			mainWebView.loadUrl("http://g.reader.example/index.php/Discovery?"
					+ CommonUtil.buildRequestParams(this, userId));

			discoverIcon.setVisibility(View.GONE);
			highlightTab(id);
			titleText.setText("看看");
			showFatx();
			break;
		case R.id.tab_profile:
			// The profile tab hides the balance line and gives the action icon the settings
			// listener.
			if (balanceText != null) {
				balanceText.setVisibility(View.INVISIBLE);
			}
			isFatxMode = false;
			updataFatxCount();
			storeContainer.setVisibility(View.VISIBLE);
			shelfContainer.setVisibility(View.GONE);
			showLoadingDialog();
			mainWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			currentTab = indexTwo;
			CommonUtil.reportEventDefault(CommonUtil.mainTabPersonal);
			DebugLog.e("", "个人中心 url = http://g.reader.example/index.php?" + CommonUtil.buildRequestParams(this, userId));
			mainWebView.loadUrl("http://g.reader.example/index.php/User?"
					+ CommonUtil.buildRequestParams(this, userId));
			actionIcon.setVisibility(View.VISIBLE);
			discoverIcon.setVisibility(View.GONE);
			actionIcon.setImageResource(R.drawable.ic_settings);
			if (!CommonUtil.enabled) {
				fatxEntry.setVisibility(View.VISIBLE);
				fatxEntry.setBackgroundResource(R.drawable.seeks);
			} else {
				fatxEntry.setVisibility(View.INVISIBLE);
			}

			actionIcon.setOnClickListener(profileClickListener);
			highlightTab(id);
			titleText.setText("个人中心");
			break;
		case R.id.bottom_buy_price:
			// The pay button does not switch containers or the highlight; it only turns its text
			// red, which highlightTab clears later, and starts PayActivity.pay with the user id.
			if (balanceText != null) {
				balanceText.setVisibility(View.INVISIBLE);
			}
			payButton.setTextColor(Color.RED);
			PayActivity.pay(mContext, userId);
			break;
		}

	}
}
