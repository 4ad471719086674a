/*
 * Displays one book chapter at a time and keeps the reader's place in it. Chapter text comes from
 * a per-chapter file that PageFactory lays out and draws onto ReadPageView's canvases. The start
 * position is chosen on launch from the intent's "isFrom" extra, the shelf row or a bookmark. It
 * is written back to the record table on pause and to the shelf on exit. Menu clicks change font,
 * theme, night or eye-care mode, bookmarks, progress and sharing, and ChapterLoader calls back
 * through the ChapterNavigationListener methods when a neighbouring chapter is ready. onCreate
 * must read intent extras and build the reader before bindViews, and onResume then reapplies the
 * saved theme.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.bookshelf.BookShelfActivity;
import com.jaldavan.fyread.bookshelf.SettingActivity;
import com.jaldavan.fyread.bookstore.WebViewSecondActivity;
import com.jaldavan.fyread.database.BookChapterDao;
import com.jaldavan.fyread.database.BookRecordDao;
import com.jaldavan.fyread.database.BookShelfDao;
import com.jaldavan.fyread.database.BookmarkDao;
import com.jaldavan.fyread.model.BookBean;
import com.jaldavan.fyread.model.BookMarkBean;
import com.jaldavan.fyread.share.ShareContentTwitter;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.view.ActionDialog;
import com.jaldavan.fyread.view.LoadingDialog;
import com.jaldavan.fyread.view.RatingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * The activity is its own click listener for every bar button and popup icon, and ChapterLoader
 * reports finished chapter loads to it through the navigation callbacks.
 */
@SuppressLint({ "WrongCall"})
public class ReadBookActivity extends Activity implements View.OnClickListener,
		ChapterNavigationListener {
	// Copied from the shelf row's favourite field on the first initReader call; being static, it
	// is shared by every instance of this activity.
	public static String notWarn;
	// Starts at 100. onCreate registers a battery-change receiver and gives it this activity.
	public static int batteryLevel = 100;
	// Set to this in onCreate and used as the Context for DAOs, resources, toasts and dialogs;
	// being static, it refers to the most recently created reader.
	public static Activity currentActivity = null;
	// Mirrors the bars' visibility, set to true for mode 1 and false for mode 2 in
	// setChromeVisible.
	public static boolean isChromeShown = false;
	public static int eyeCareBrightnessDefault = 50;
	protected PopupWindow popupWindow;
	public LoadingDialog loadingDialog;
	public int fontSize;
	public int defaultFontSize;
	// Holds the state after the last applyDayNightMode call, which reads it as the current mode
	// and switches to the other one; applyTheme therefore sets it to the opposite of the mode it
	// wants before calling.
	public boolean isNightMode;
	protected BrightnessView settingsView;

	private BroadcastReceiver batteryReceiver;
	private IntentFilter batteryFilter;
	private ImageView themeIcon4;
	private ImageView themeIcon2;
	private ImageView themeIcon1;
	private ImageView themeIcon3;
	private ImageView themeIcon0;
	private ImageView modeToggleIcon;
	private RelativeLayout progressPanel;
	private LinearLayout commentPanel;
	private Button closeCommentButton;
	private Button themeButton;
	private Button sendRoseButton;
	private Button dropEggButton;
	float touchDownX;
	float touchDownY;
	// Bookmarks of this book, cached by loadBookmarks and scanned by findMarkStates; it is
	// reloaded after a bookmark is added so the page marks stay current.
	private List<BookMarkBean> bookmarks;
	protected RelativeLayout topBar;
	protected RelativeLayout bottomMenuBar;
	protected LayoutInflater layoutInflater;
	protected SharedPreferences prefs;
	protected ImageView backButton;
	protected Button bookmarkButton;
	protected Button directoryButton;
	protected LinearLayout nightModeButton;
	protected ImageView nightModeImage;
	protected TextView nightModeLabel;
	protected AudioManager audioManager;
	protected ReadPageView readPageView;
	protected PageFactory pageFactory;
	public String bookId;
	public String userId;
	public String bookCoverId;
	// Current chapter id plus its neighbours; an empty string or null in next or prev means there
	// is no neighbour, and goNextChapter and goPrevChapter check for both.
	public String chapterOrder;
	public String nextChapterOrder;
	public String prevChapterOrder;
	// Raw "offset" intent extra, parsed as an int only when the reader is opened from a bookmark
	// or from "near".
	protected String offset;
	protected String selectedText;
	// The loader's suppressNotice flag gates every navigation callback below; while it is set, a
	// callback skips its normal work.
	ChapterLoader chapterLoader = null;
	protected String fromSource = "";
	// Position handed to PageFactory.openFile when the chapter is first opened in initReader.
	public int charOffset = 0;
	public String bookName = "";
	public String chapterName = "";
	// Read position from the shelf row, parsed in initReader and used as the start only when the
	// reader is opened from "info" or "shelf".
	protected int shelfOffset = 0;
	// These defaults are replaced in onCreate by the "screenWidth" and "screenHeight" preferences,
	// and the values size each PageFactory.
	public int screenWidth = 480;
	public int screenHeight = 800;
    public final int hideChromeMode = 2;//隐藏阅读器header和footer
	// Stays true until the first volume key saves the ringer volume; after that, onPause restores
	// the ringer from the saved value.
	protected boolean needSaveVolume = true;
	protected PowerManager powerManager = null;
	protected PowerManager.WakeLock wakeLock = null;
	// Both bounds come from the default font size; with the default of 18 the range is 12 to 34.
	public int fontSizeMin = 0;
	public int fontSizeMax = 0;
	public BackgroundSettings themeManager = null;

	// Each call builds a new PopupWindow and replaces the field, so onMenuOpened can only re-show
	// the most recent popup. The background drawable is set because a PopupWindow needs one to
	// close when the user touches outside it. 0x7FC0C0C0 is grey at about half alpha. The key
	// listener goes on the content view, since the focused popup takes key events away from
	// onKeyDown.
	private void showPopupMenu(final View view) {
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0x7FC0C0C0);
		popupWindow.setBackgroundDrawable(dw);// 点击空白处时，隐藏掉pop窗口
		popupWindow.showAtLocation(readPageView, Gravity.BOTTOM, 0, 0);// 显示窗口 y=0表示紧贴着父布局
		popupWindow.setFocusable(true);
		popupWindow.update();
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new ReadBookKeyListener(this));
	}

	// Applies theme index i to the buttons, page colours and day/night state, and highlights view
	// when it is one of the five theme icons. Callers pass null from the night toggle and
	// onResume; this skips the highlight, whose icon fields are only looked up once the theme menu
	// has been opened. Any exception is printed and the rest of the update is dropped.
	@SuppressWarnings("deprecation")
	private void applyTheme(View view, int i) {
		try {
		
			if (view != null) {
				ImageView themeIcons[] = { themeIcon4, themeIcon2, themeIcon1,themeIcon3, themeIcon0 };
				int j = themeIcons.length;
				for (int k = 0; k < j; k++) {
					ImageView imageview = themeIcons[k];
					if (imageview == view)
						imageview.setBackgroundResource(R.drawable.bg_select_circle);
					else
						imageview.setBackgroundResource(0);
				}
			}
			// Only index 0 ends in night mode. With i = 0 the flag is set to false, so
			// applyDayNightMode takes its night branch and leaves it true. Any other index sets it
			// to true first, and the day branch leaves it false.
			if (i == 0) {
				isNightMode = false;
				applyDayNightMode();
			} else {
				isNightMode = true;
				applyDayNightMode();
			}
			this.sendRoseButton.setBackgroundResource(this.themeManager.selectTheme(i).getRoseIcon());
			this.dropEggButton.setBackgroundResource(this.themeManager.selectTheme(i).getEggIcon());
			this.closeCommentButton.setBackgroundResource(this.themeManager.selectTheme(i).getCloseCommentBg());
			this.commentCountView.setTextColor( currentActivity.getResources().getColor(this.themeManager.selectTheme(i).getTopTextColor()));
			this.themeButton.setBackgroundResource(this.themeManager.selectTheme(i).getThemeButtonBg());
			if (this.pageFactory != null && this.readPageView != null) {
				// Theme 4 passes 0 to setBackgroundMode, while the others pass a resolved colour
				// from the theme.
				if (i == 4) {
					this.pageFactory.setBackgroundMode(0);//背景
				} else {
					this.pageFactory.setBackgroundMode( currentActivity.getResources().getColor(this.themeManager.selectTheme(i).getPageBgColor()));
				}
				// Themes 0 and 1 each have their own comment-entry drawable; all other indices
				// share one.
				if(i==0)
				    commentEntry.setBackgroundResource(R.drawable.select_comment_zero);
				else if(i==1)
				    commentEntry.setBackgroundResource(R.drawable.select_comment_one);
				else
				    commentEntry.setBackgroundResource(R.drawable.select_comment_text);
				this.pageFactory.textPaint.setColor( currentActivity.getResources().getColor(this.themeManager.selectTheme(i).getPageTextColor()));
				this.pageFactory.paint.setColor( currentActivity.getResources().getColor(this.themeManager.selectTheme(i).getPageTextColor()));
				// Setting the factory again and drawing onto the current canvas shows the new
				// colours on the open page without turning it.
				this.readPageView.setFactory(this.pageFactory);
				this.pageFactory.drawPage(this.readPageView.currentCanvas);
					
			}
			this.readPageView.postInvalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Builds a fresh PageFactory and opens the current chapter file in it. On the first call (no
	// factory yet) the position comes from the shelf row and restoreReadPosition. On later calls,
	// such as the night toggle or resuming in eye-care mode, it comes from the old factory's
	// startPos, so the reader stays on the same page. Any failure, including a bad number, is
	// printed and leaves the reader partly set up.
	@SuppressLint({"NewApi", "WrongCall"})
	public void initReader() {
		try {
			// Build.VERSION.SDK is the API level as a string; from API 14 on the page view is
			// drawn in software.
			if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				readPageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			int i = themeManager.getBackground();
			// Re-read here because theme changes call this method again after onCreate has set
			// these fields.
			defaultFontSize = prefs.getInt("defaulttextSize", 18);
			fontSizeMin = defaultFontSize - 6;
			fontSizeMax = defaultFontSize + 16;
			fontSize = prefs.getInt("fontsize", defaultFontSize);
			BookShelfDao bookshelfdao = new BookShelfDao(currentActivity);
			BookChapterDao bookchapterdao = new BookChapterDao(currentActivity);
			BookBean bookbean = bookshelfdao.getShelf(bookId);
			// Only the first call takes the chapter from the shelf row; repeat calls keep the one being read.
			if (null != bookbean && pageFactory == null) {
				chapterName = bookbean.getChapterName();
				// The shelf progress is stored as text; a non-numeric value throws here and the
				// outer catch ends the whole setup.
				shelfOffset = Integer.valueOf(bookbean.getBookReadPro())
						.intValue();
				chapterOrder = bookbean.getChapterId();
				notWarn = bookbean.getBookShelfFav();
			} else {
				shelfOffset = 0;
			}
			if (pageFactory != null) {
				charOffset = pageFactory.startPos;
			} else {
				restoreReadPosition(bookchapterdao);
			}
			// The factory is sized from the screen values loaded in onCreate, not from the view's
			// measured size.
			pageFactory = new PageFactory(this, screenWidth, screenHeight);
			if (i == 4) {
				pageFactory.setBackgroundMode(0);//背景
			} else {
				pageFactory.setBackgroundMode(currentActivity.getResources().getColor(themeManager.selectTheme(i).getPageBgColor()));
			}
			pageFactory.textPaint.setColor(currentActivity.getResources().getColor(themeManager.selectTheme(i).getPageTextColor()));
			// Passing false opens the chapter at charOffset; the previous-chapter callbacks pass
			// true instead.
			pageFactory.openFile(new File(CommonUtil.buildBookFilePath(bookId,chapterOrder)), false, charOffset);
			pageFactory.headerText = chapterName;
			pageFactory.paint.setColor(currentActivity.getResources().getColor(themeManager.selectTheme(i).getPageTextColor()));
			readPageView.setFactory(pageFactory);
			pageFactory.drawPage(readPageView.currentCanvas);
			// The offset is passed as text because findMarkStates compares it with each bookmark's
			// stored offset string.
			updateMarkIndicators(chapterOrder, nextChapterOrder,prevChapterOrder, String.valueOf(pageFactory.startPos));
			// A new touch listener and factory listener are installed on every call, since the
			// factory they serve has just been replaced.
			readPageView.setOnTouchListener(new ReadBookTouchListener(this));
			pageFactory.setListener(new ReadBookListener(this));
			readPageView.postInvalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Mode 1 shows the top and bottom bars and hides the footer, mode 2 (hideChromeMode) does the
	// reverse, and any other value changes nothing.
	public void setChromeVisible(int mode) {
		switch (mode) {
		case 1:// 显示阅读器header和footer
			this.readerFooter.setVisibility(View.INVISIBLE);
			this.topBar.setVisibility(View.VISIBLE);
			this.bottomMenuBar.setVisibility(View.VISIBLE);
			isChromeShown = true;
			break;
		case 2:
			this.readerFooter.setVisibility(View.VISIBLE);
			this.topBar.setVisibility(View.GONE);
			this.bottomMenuBar.setVisibility(View.GONE);
			isChromeShown = false;
			break;
		default:
			break;
		}
	}

	// Picks the start position and the neighbouring chapter ids from fromSource. "info" and
	// "shelf" use the shelf offset, "direct" starts at 0 in the intent's chapter, "marks" uses the
	// intent offset and looks up the matching bookmark, and "near" only parses the offset. Any
	// other value, null included, leaves charOffset and the chapter fields as they were.
	public void restoreReadPosition(BookChapterDao chapterDao) {
		if ("info".equals(fromSource) || "shelf".equals(fromSource)) {
			charOffset = shelfOffset;
			// Without a chapter id nothing can be looked up, and the neighbour ids from the intent
			// extras stay in place.
			if (chapterOrder != null) {
				BookBean bookBean = chapterDao.getChapter(chapterOrder);
				if (null != bookBean) {
					nextChapterOrder = bookBean.getNextChapterId();
					prevChapterOrder = bookBean.getPreChapterId();
					chapterName = bookBean.getChapterName();
				}
			}
			
		} else if ("direct".equals(fromSource)) {
			charOffset = 0;
			String chapterId = getIntent().getStringExtra("chapterOrder");
			if (null != chapterId) {
				chapterOrder = chapterId;
				BookBean bookBean = chapterDao.getChapter(chapterOrder);
				if (null != bookBean) {
					nextChapterOrder = bookBean.getNextChapterId();
					prevChapterOrder = bookBean.getPreChapterId();
					chapterName = bookBean.getChapterName();
				}
			}
		} else if ("marks".equals(fromSource)) { //书签
			// A null or non-numeric offset throws NumberFormatException, which reaches the catch
			// in initReader.
			charOffset = Integer.valueOf(offset);
			chapterOrder = getIntent().getStringExtra("chapterOrder");
			BookMarkBean bookMarkBean=new BookmarkDao(currentActivity).findBookmark(bookId, chapterOrder,charOffset);
			if(null!=bookMarkBean){
				nextChapterOrder = bookMarkBean.getNextChapterId();
				prevChapterOrder = bookMarkBean.getPreChapterId();
				chapterName = bookMarkBean.getChapterName();
			}
		    
		} else if ("near".equals(fromSource)) {
			charOffset = Integer.valueOf(offset);
		}
	}

	// The book id is appended to the prefix as the last part of the URL. With no network only a
	// toast is shown and nothing is started.
	private void openWebPage(String urlPrefix) {
		if (!CommonUtil.isNetworkConnected(currentActivity))
			Toast.makeText(currentActivity, getResources().getString(R.string.str_network_unconnected_check), Toast.LENGTH_SHORT).show();
		else {
			Intent intent = new Intent(this, WebViewSecondActivity.class);
			intent.putExtra("url", urlPrefix + bookId);
			startActivity(intent);
		}
	}

	// The loading dialog is built through the static factory and not stored in loadingDialog; the
	// server result goes to CommentResultCallback.
	void saveScore(String score, int state) {
		LoadingDialog.create(currentActivity).setCancelableOnBack(true).setMessage("加载中,请稍候...").display();
		new BookCommentSender(currentActivity, bookId).setListener( new CommentResultCallback(this)).saveCommentScore(score);
	}

	// Returns three flags: [0] when a bookmark has chapterId, [1] when one has nextId as its next
	// chapter, and [2] when prevId equals a mark's next-chapter id, each only at the same offset.
	// Offsets compare as text, so "120" matches only "120". With a null or empty list every flag
	// is false. offset must not be null once there are bookmarks.
	private boolean[] findMarkStates(String chapterId, String nextId, String prevId, String offset) {
		boolean[] markStates = new boolean[3];
		if (bookmarks != null && bookmarks.size() > 0) {
			BookMarkBean bookmarkbean;
			for (Iterator<BookMarkBean> iterator = bookmarks.iterator(); iterator .hasNext();) {
				bookmarkbean = iterator.next();
				if (chapterId != null && chapterId.equalsIgnoreCase(bookmarkbean.getChapterId()) && offset.equalsIgnoreCase(bookmarkbean.getMarkOffset()))
					markStates[0] = true;
				if (nextId != null && nextId.equalsIgnoreCase(bookmarkbean.getNextChapterId()) && offset.equalsIgnoreCase(bookmarkbean.getMarkOffset()))
					markStates[1] = true;
				if (prevId != null && prevId.equalsIgnoreCase(bookmarkbean.getNextChapterId()) && offset.equalsIgnoreCase(bookmarkbean.getMarkOffset()))
					markStates[2] = true;
			}
		}
		return markStates;
	}

	// Callers pass "2" for the rose button and "1" for the egg button; PropsResultCallback
	// receives the result together with the same type.
	private void sendProps(String type) {
		LoadingDialog.create(currentActivity).setCancelableOnBack(true).setMessage("加载中,请稍候...").display();
		new BookCommentSender(currentActivity, bookId).setListener(new PropsResultCallback(this, type)).buyProps(type);
	}

	private void checkVip() {
		new VipCheckThread(this).start();
	}

	// Offline, the count shown is the cached "commentcount" preference, or "38" if none is saved;
	// online, CommentCountThread fetches it.
	private void refreshCommentCount() {
		if (!CommonUtil.isNetworkConnected(currentActivity)) {
			commentCountView.setText(prefs.getString("commentcount", "38"));
		} else {
			new CommentCountThread(this).start();
		}
	}

	// An extra that is missing becomes null; bindViews calls length() on bookName, so the
	// launching intent must supply "bookName".
	private void readIntentExtras() {
		bookId = getIntent().getStringExtra("bookId");
		bookName = getIntent().getStringExtra("bookName");
		offset = getIntent().getStringExtra("offset");
		fromSource = getIntent().getStringExtra("isFrom");
		chapterName = getIntent().getStringExtra("chapterName");
		chapterOrder = getIntent().getStringExtra("chapterOrder");
		nextChapterOrder = getIntent().getStringExtra("nChapterOrder");
		prevChapterOrder = getIntent().getStringExtra("pChapterOrder");
	}

	TextView commentCountView;

	// Looks up and wires every bar control and must run after setContentView. The background and
	// progress menus are inflated separately, so they only appear when showPopupMenu places them
	// in a popup.
	private void bindViews() {
		commentEntry = (LinearLayout) findViewById(R.id.ll_comment);
		commentEntry.setOnClickListener(this);
		commentPanel = (LinearLayout) findViewById(R.id.ll_comments);

		closeCommentButton = (Button) findViewById(R.id.btn_close_comment);
		closeCommentButton.setOnClickListener(this);

		sendRoseButton = (Button) findViewById(R.id.bt_send_rose);
		dropEggButton = (Button) findViewById(R.id.bt_send_egg);
		themeButton = (Button) findViewById(R.id.bt_theme);
		sendRoseButton.setOnClickListener(this);// 送花
		dropEggButton.setOnClickListener(this);// 砸蛋

		directoryButton = (Button) findViewById(R.id.header_button_mulu);
		directoryButton.setVisibility(View.GONE);
		directoryButton.setOnClickListener(this);

		commentCountView = (TextView) findViewById(R.id.txt_comments_count);// 评论数

		topBar = (RelativeLayout) findViewById(R.id.topbar);// 阅读界面头部
		bottomMenuBar = (RelativeLayout) findViewById(R.id.bottom_menu_bar);
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		backButton = (ImageView) topBar.findViewById(R.id.bt_back);
		backButton.setOnClickListener(this);
		TextView title = (TextView) topBar.findViewById(R.id.txt_book_name);
		// Titles longer than 8 characters are cut: a 12-character name shows its first 8
		// characters followed by "...".
		if (bookName.length() > 8) {
			String temp = bookName.substring(0, 8);
			temp = temp.concat("...");
			title.setText(temp);
		} else {
			title.setText(bookName);
		}
		bookmarkButton = (Button) topBar.findViewById(R.id.bt_bookmark);//书签
		bookmarkButton.setOnClickListener(this);

		// Inflated with no parent, these views belong to no window until a popup shows them.
		View backgroundMenuLayout = layoutInflater.inflate(R.layout.menu_bkg_rebook,null);
		backgroundMenu = (LinearLayout) backgroundMenuLayout.findViewById(R.id.ll_menu_bkg);

		View progressMenuLayout = layoutInflater.inflate(R.layout.popup_readprogress,null);
		progressPanel = (RelativeLayout) progressMenuLayout.findViewById(R.id.rl_progressbar);
		LinearLayout linearLayout = (LinearLayout) bottomMenuBar.findViewById(R.id.ll_font);
		linearLayout.setOnClickListener(this);
		
		((LinearLayout) bottomMenuBar.findViewById(R.id.ll_theme)).setOnClickListener(this);

		// 护眼
		eyeCareButton = (LinearLayout) bottomMenuBar.findViewById(R.id.ll_eye_care);
		eyeCareButton.setOnClickListener(this);

		nightModeButton = (LinearLayout) bottomMenuBar.findViewById(R.id.ll_night);
		nightModeImage = (ImageView) bottomMenuBar.findViewById(R.id.iv_theme1);
		nightModeLabel = (TextView) bottomMenuBar.findViewById(R.id.tv_theme1);
		nightModeButton.setOnClickListener(this);
		((LinearLayout) bottomMenuBar.findViewById(R.id.ll_directory)).setOnClickListener(this);
		((LinearLayout) bottomMenuBar.findViewById(R.id.ll_left)).setOnClickListener(this);
		((LinearLayout) bottomMenuBar.findViewById(R.id.ll_share)).setOnClickListener(this);
		((LinearLayout) bottomMenuBar.findViewById(R.id.ll_setting)).setOnClickListener(this);

		// 页脚
		readerFooter = (RelativeLayout) findViewById(R.id.rl_readerfooter);
		readerFooter.setOnClickListener(this);
		modeToggleIcon = (ImageView) findViewById(R.id.night_model);
		modeToggleIcon.setOnClickListener(this);

	}

	private LinearLayout eyeCareButton;
	private LinearLayout backgroundMenu;
	// When off is true, eye care ends: the background saved under "read_eyemodel" (4 if none) is
	// restored. Otherwise the current background is saved and background 2 is applied. The label
	// names the action the next tap will perform, and the icon has separate night and day
	// versions.
	private void toggleEyeCare(boolean off) {
		if (off) {
			CommonUtil.reportEventDefault(CommonUtil.readBookCloseEyeMode);
			int k = prefs.getInt("read_eyemodel", 4);
			themeManager.setBackground(k);
			((TextView) eyeCareButton.getChildAt(1)).setText("开启护眼");
			if (isNightMode) {
				((ImageView) eyeCareButton.getChildAt(0))
						.setBackgroundResource(R.drawable.icon_menu_close_empty_bg);
			} else {
				((ImageView) eyeCareButton.getChildAt(0))
						.setBackgroundResource(R.drawable.icon_menu_close_empty);
			}
			settingsView.refreshEyeCareState();
		} else {
			CommonUtil.reportEventDefault(CommonUtil.readBookOpenEyeMode);
			int saveBackMode = themeManager.getBackground();
			// commit writes the value synchronously, so it is stored before the background is
			// replaced.
			prefs.edit().putInt("read_eyemodel", saveBackMode).commit();
			themeManager.setBackground(2);
			((TextView) eyeCareButton.getChildAt(1)).setText("关闭护眼");
			if (isNightMode) {
				((ImageView) eyeCareButton.getChildAt(0)).setBackgroundResource(R.drawable.icon_menu_open_empty_bg);
			} else {
				((ImageView) eyeCareButton.getChildAt(0)).setBackgroundResource(R.drawable.icon_menu_open_empty);
			}
			settingsView.refreshEyeCareState();
		}
	}

	// Called from goNextChapter when the last chapter has been reached online; ScoreResultCallback
	// receives the server's answer.
	private void fetchReadEndState() {
		LoadingDialog.create(currentActivity).setCancelableOnBack(true)
				.setMessage("加载中,请稍候...").display();
		new BookCommentSender(currentActivity, bookId)
				.setListener(new ScoreResultCallback(this)).fetchCommentScoreType();
	}

	// Shows the rating dialog, then maps the stored "readEndstate" to a dialog state: 1 or 2
	// become 1, 3 or 4 become 3, and any other value, including the default 0, is kept. The action
	// button is wired last.
	final void showReadEndDialog() {
		readEndDialog = new RatingDialog(currentActivity, R.style.NoticeDialog);
		readEndDialog.show();
		int state = prefs.getInt("readEndstate", 0);
		readEndDialog.state = state;

		if (2 == readEndDialog.state || 1 == readEndDialog.state) {
			readEndDialog.setState(1);
		} else if (4 == readEndDialog.state || 3 == readEndDialog.state) {
			readEndDialog.setState(3);
		}
		readEndDialog.getActionButton().setOnClickListener(
				new BookshelfClickListener(this));
	}

	// Builds {"userid":…,"bookid":…} and returns null if JSONStringer throws. It also reloads the
	// prefs field, and the local userId hides the field of the same name.
	final String buildReadProgressJson() {
		prefs = getSharedPreferences("fyread_preferences", Context.MODE_PRIVATE);
		String userId = prefs.getString("userid", "");
		String mark = null;
		try {
			JSONStringer jsonStr = new JSONStringer();
			jsonStr.object();
			jsonStr.key("userid");
			jsonStr.value(userId);
			jsonStr.key("bookid");
			jsonStr.value(bookId);
			jsonStr.endObject();
			mark = jsonStr.toString();
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		}

		return mark;
	}

	// The receiver stays registered until onDestroy unregisters it.
	private void registerBatteryReceiver() {
		batteryReceiver = new BatteryReceiver(this);
		batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(batteryReceiver, batteryFilter);
	}

	// new never yields null, so the list is always loaded here.
	private void loadBookmarks() {
		BookmarkDao bookmarkDao = new BookmarkDao(this);
		if (bookmarkDao != null) {
			bookmarks = bookmarkDao.listBookmarks(bookId);
		}
	}

	// Clearing the field after dismissing makes repeated calls do nothing.
	public void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	// Saves the record, then decides whether the activity may close. With 45 or more near books it
	// warns and finishes. With a missing chapter row it returns true without finishing, and
	// onKeyDown then lets the platform handle Back. For a shelved book it updates the shelf and
	// finishes. For an unshelved book it asks whether to add it and returns false, so Back does
	// not close the reader.
	protected boolean saveBookAndExit() {
		saveReadingProgress();
		boolean exitted = true;

		BookShelfDao shelfDao = new BookShelfDao(currentActivity);
		int shelfSize = shelfDao.getShelfNearBooks().size();

		BookChapterDao chapterDao = new BookChapterDao(currentActivity);
		BookBean chapterBean = chapterDao.getChapter(chapterOrder);

		// The limit counts the books returned by getShelfNearBooks, not every shelf row.
		if (shelfSize >= 45) {
			CommonUtil.showBottomPopup(currentActivity, "亲，您的书架已满，快去整理一下吧",
					0);
			exitted = true;
			finish();

		} else {
			if (null != chapterBean) {
				BookBean shelfBook = shelfDao.getShelf(bookId);
				if (shelfBook != null) {
					shelfDao.updateChapterProgress(bookId, chapterOrder,
							chapterBean.getPreChapterId(),
							chapterBean.getNextChapterId(),
							CommonUtil.formatNow(),
							String.valueOf(pageFactory.startPos));

					exitted = true;
					finish();
				} else {
					exitted = false;
					final ActionDialog dlg = new ActionDialog(currentActivity,
							R.style.NoticeDialog);
					dlg.show();

					Intent intent = new Intent(this, BookShelfActivity.class);
					intent.putExtra("from", "readbook");

					dlg.getCancelButton().setText("取 消");
					dlg.getConfirmButton().setText("确 定");
					dlg.setMessage("要加入书架吗？");
					dlg.getConfirmButton().setOnClickListener(
							new ReadBookExitListener(this, shelfDao,
									chapterBean, dlg, intent));
					dlg.getCancelButton().setOnClickListener(
							new DialogStartClickListener(this, dlg, intent));
				}
			}
		}
		return exitted;
	}

	// Updates this book's record with the current chapter, its neighbours, the time and
	// pageFactory.startPos, or inserts a record when none exists. Nothing is written if the
	// chapter row is missing, and any exception is silently dropped so callers such as onPause
	// always go on.
	protected void saveReadingProgress() {
		try {
			BookRecordDao recordDao = new BookRecordDao(currentActivity);
			BookChapterDao chapterDao = new BookChapterDao(currentActivity);
			BookBean chapterBean = chapterDao.getChapter(chapterOrder);

			if (null != chapterBean && null != recordDao) {
				BookBean record = recordDao.getRecord(bookId);
				if (null != record) {
					System.out.println("chapterOrder"+chapterOrder);
					recordDao.updateRecord(bookId, chapterOrder,
							chapterBean.getPreChapterId(),
							chapterBean.getNextChapterId(),
							CommonUtil.formatNow(),
							"" + pageFactory.startPos);
				} else {
					recordDao.insertRecord(bookId, bookName, chapterOrder,
							chapterBean.getPreChapterId(),
							chapterBean.getNextChapterId(),
							CommonUtil.formatNow(),
							"" + pageFactory.startPos, "0", "1", "0", "0");
				}
			}
		} catch (Exception e) {
		}
	}

	// Runs only once, so the saved value is the ringer volume from before silenceRinger first ran.
	protected void saveOriginalVolume() {
		if (needSaveVolume) {
			int volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
			prefs.edit().putInt("ori_voice", volume).commit();
			needSaveVolume = false;
		}
	}

	// Volume-key paging silences the ringer and turns off vibration for calls and notifications;
	// onPause restores only the ringer mode and volume.
	protected void silenceRinger() {
		audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
		audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
	}

	// Used for volume up: it settles any page still moving and turns back to the previous page. A
	// double click does nothing, but true is still returned so the key is consumed.
	protected boolean turnPageForward() {
		if (!CommonUtil.isDoubleClick()) {
			readPageView.settlePage();
			readPageView.released = true;
			readPageView.canTurn = true;
			readPageView.turnToPrevPage();
			readPageView.postInvalidate();
		}
		return true;
	}

	// Used for volume down; it works like turnPageForward but turns to the next page.
	protected boolean turnPageBackward() {
		if (!CommonUtil.isDoubleClick()) {
			readPageView.settlePage();
			readPageView.released = true;
			readPageView.canTurn = true;
			readPageView.turnToNextPage();
			readPageView.postInvalidate();

		}

		return true;
	}

	// With a next chapter id it asks the loader to open that chapter. While suppressNotice is set
	// it only shows the loading message instead. It returns true in both cases. At the last
	// chapter it shows a "last page" toast offline or fetches the read-end state online, and
	// returns false.
	public boolean goNextChapter() {

		if (nextChapterOrder != null && !nextChapterOrder.equals("")) {
			if (!chapterLoader.suppressNotice) {
				chapterLoader.tryOpenChapter(nextChapterOrder, "next");
			} else {
				chapterLoader.showLoading("数据加载，请稍后...");
			}

			return true;
		} else {
			CommonUtil.reportEventDefault(CommonUtil.readBookSetting);
			if (!CommonUtil.isNetworkConnected(currentActivity)) {
				Toast.makeText(currentActivity, "已经是最后一页", Toast.LENGTH_SHORT)
						.show();
			} else {
				fetchReadEndState();
			}

			return false;
		}

	}

	// With a previous chapter id it asks the loader to open it unless suppressNotice is set, and
	// returns true; at the first chapter it closes the loading dialog and returns false.
	public boolean goPrevChapter() {
		if (prevChapterOrder != null && !prevChapterOrder.equals("")) {
			if (!chapterLoader.suppressNotice) {
				chapterLoader.tryOpenChapter(prevChapterOrder, "per");
			}
			return true;
		} else {
			dismissLoadingDialog();
			return false;
		}
	}


    //设置eye和night
	private void setEyeCareMode(boolean open, int id) {
		// Like toggleEyeCare, but the caller gives the background id to restore and no preference
		// is written; open true restores id, false applies background 2.
		if (open) {
			CommonUtil.reportEventDefault(CommonUtil.readBookCloseEyeMode);
			themeManager.setBackground(id);
			((TextView) eyeCareButton.getChildAt(1)).setText("开启护眼");
			if (isNightMode)
				((ImageView) eyeCareButton.getChildAt(0)).setBackgroundResource(R.drawable.icon_menu_close_empty_bg);
			else
				((ImageView) eyeCareButton.getChildAt(0)).setBackgroundResource(R.drawable.icon_menu_close_empty);

			settingsView.refreshEyeCareState();
		} else {
			CommonUtil.reportEventDefault(CommonUtil.readBookOpenEyeMode);
			themeManager.setBackground(2);
			((TextView) eyeCareButton.getChildAt(1)).setText("关闭护眼");
			if (isNightMode) {
				((ImageView) eyeCareButton.getChildAt(0)).setBackgroundResource(R.drawable.icon_menu_open_empty_bg);
			} else
				((ImageView) eyeCareButton.getChildAt(0)).setBackgroundResource(R.drawable.icon_menu_open_empty);
			settingsView.refreshEyeCareState();
		}
	}

	// Icons are set in view order: first-row items except the night button, then every second-row
	// item. iconIds[k] goes to the k-th icon found, so the seven-entry arrays must follow that
	// order. Labels are recoloured the same way.
	private void applyIconColors(int iconIds[]) {
		LinearLayout firstRow = (LinearLayout) bottomMenuBar.getChildAt(0);// 字体 背景
																				
		LinearLayout secondRow = (LinearLayout) bottomMenuBar.getChildAt(1);// 目录
																				
		ArrayList iconViews = new ArrayList();
		for (int i = 0; i < firstRow.getChildCount(); i++)
			if (firstRow.getChildAt(i).getId() != R.id.ll_night) {
				LinearLayout item = (LinearLayout) firstRow.getChildAt(i);
				iconViews.add((ImageView) item.getChildAt(0));
				if (isNightMode)
					((TextView) item.getChildAt(1))
							.setTextColor(getResources().getColor(R.color.start_bar_text_tranclucence));
				else
					((TextView) item.getChildAt(1)).setTextColor( getResources().getColor(R.color.header_title_color2));
			}

		for (int j = 0; j < secondRow.getChildCount(); j++) {
			LinearLayout item = (LinearLayout) secondRow.getChildAt(j);
			iconViews.add((ImageView) item.getChildAt(0));
			if (isNightMode)
				((TextView) item.getChildAt(1))
						.setTextColor(getResources().getColor(R.color.start_bar_text_tranclucence));
			else
				((TextView) item.getChildAt(1)).setTextColor(getResources().getColor(R.color.header_title_color2));
		}

		for (int k = 0; k < iconViews.size(); k++)
			((ImageView) iconViews.get(k)).setBackgroundResource(iconIds[k]);

	}

	// Switches from the mode in isNightMode to the other one and flips the flag at the end. The
	// night branch saves the current background under "savedbg", and the day branch restores it.
	// Both recolour the bars, popups, font menu and menu icons.
	private void applyDayNightMode() {
		int savedBg = 4;
		int dayIcons[] = { R.drawable.icon_menu_font_defaul, R.drawable.icon_menu_daynight_daytime,
				R.drawable.icon_menu_close_empty, R.drawable.icon_menu_mulu_daytime,
				R.drawable.icon_menu_feedback_daytime, R.drawable.icon_menu_setting_daytime,
				R.drawable.icon_menu_share_daytime };
		int nightIcons[] = { R.drawable.icon_menu_font_night, R.drawable.icon_menu_daynight_nighttime,
				R.drawable.icon_menu_close_empty_bg, R.drawable.icon_menu_mulu_night,
				R.drawable.icon_menu_feedback_night, R.drawable.icon_menu_setting_night,
				R.drawable.icon_menu_share_night };
		if (isNightMode) {// 夜间切换到白天
			modeToggleIcon.setBackgroundResource(R.drawable.nightmodel_daymodel);
			nightModeImage.setBackgroundResource(R.drawable.icon_menu_daynight_day);
			nightModeLabel.setText("夜间模式");
			nightModeLabel.setTextColor(getResources().getColor( R.color.start_bar_text_tranclucence));
			// A stored 0 is skipped: if "savedbg" holds 0 the default 4 is kept, so leaving night
			// mode never restores background 0.
			if (prefs.getInt("savedbg", savedBg) != 0)
				savedBg = prefs.getInt("savedbg", savedBg);
			pageFactory.textPaint.setColor(currentActivity.getResources().getColor(themeManager.selectTheme(savedBg).getPageTextColor()));
			themeManager.setBackground(savedBg);
			bottomMenuBar.setBackgroundResource(R.drawable.bg_menu_bottom_day);
			topBar.setBackgroundResource(R.drawable.bg_menu_top_day);
			progressPanel.setBackgroundResource(R.drawable.bg_popupwindow_day);
			backgroundMenu.setBackgroundResource(R.drawable.bg_popupwindow_day);

			settingsView.findViewById(R.id.ll_font_size_popup_menu)
					.setBackgroundResource(R.drawable.bg_font_popup_day);
			((TextView) settingsView.findViewById(R.id.tv_increase_font_size))
					.setTextColor(Color.BLACK);
			((TextView) settingsView.findViewById(R.id.tv_decrease_font_size))
					.setTextColor(Color.BLACK);
			((TextView) settingsView.findViewById(R.id.tv_btn_default))
					.setTextColor(Color.BLACK);
			((TextView) settingsView.findViewById(R.id.tv_font_linespacing))
					.setTextColor(Color.BLACK);
			applyIconColors(dayIcons);
			isNightMode = false;
		} else {// 白天切换到夜间
			modeToggleIcon.setBackgroundResource(R.drawable.nightmodel_nightmodel);
			nightModeImage.setBackgroundResource(R.drawable.icon_menu_night_mode);
			nightModeLabel.setText("白天模式");
			nightModeLabel.setTextColor(getResources().getColor(R.color.header_title_color2));
			// The current background is saved for the return to day mode and set again unchanged.
			int i = themeManager.getBackground();
			prefs.edit().putInt("savedbg", i).commit();
			themeManager.setBackground(i);
			bottomMenuBar.setBackgroundResource(R.drawable.bg_menu_bottom_night);
			topBar.setBackgroundResource(R.drawable.bg_menu_top_night);
			progressPanel.setBackgroundResource(R.drawable.bg_popupwindow_night);
			backgroundMenu.setBackgroundResource(R.drawable.bg_popupwindow_night);

			settingsView.findViewById(R.id.ll_font_size_popup_menu).setBackgroundResource(R.drawable.bg_font_popup_night);
			// In night mode the page text always uses theme 0's text colour, whichever background
			// is active.
			pageFactory.textPaint.setColor(currentActivity.getResources().getColor(themeManager.selectTheme(0).getPageTextColor()));
			((TextView) settingsView.findViewById(R.id.tv_increase_font_size))
					.setTextColor(Color.WHITE);
			((TextView) settingsView.findViewById(R.id.tv_decrease_font_size))
					.setTextColor(Color.WHITE);
			((TextView) settingsView.findViewById(R.id.tv_btn_default))
					.setTextColor(Color.WHITE);
			((TextView) settingsView.findViewById(R.id.tv_font_linespacing))
					.setTextColor(Color.WHITE);
			applyIconColors(nightIcons);
			isNightMode = true;
		}
	}

	// Copies up to 300 bytes of the chapter buffer from startPos into a 1024-byte array and
	// decodes it with the platform default charset; spaces are removed and the result trimmed. For
	// example, fileSize 1000 and startPos 900 copy 100 bytes. At or past the end a popup asks for
	// content and selectedText becomes empty.
	private void collectSelectedText() {
		String s = "";
		byte buffer[] = new byte[1024];
		int i = pageFactory.fileSize - pageFactory.startPos;
		if (i > 0)
			if (i >= 300) {
				for (int j = 0; j < 300; j++) {
					buffer[j] = pageFactory.fileBuffer.get(pageFactory.startPos + j);
					s = new String(buffer);
				}

			} else {
				for (int i1 = 0; i1 < i; i1++) {
					buffer[i1] = pageFactory.fileBuffer.get(pageFactory.startPos + i1);
					s = new String(buffer);
				}

			}
		else
			CommonUtil.showBottomPopup(this, "亲，你还没有输入分享内容哦", 0);
		selectedText = s.toString().replaceAll(" ", "");
		selectedText = selectedText.trim();
	}

	private void initWakeLock() {
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// FULL_WAKE_LOCK keeps the screen and keyboard lit. The lock is created once and is taken
		// only when "is_light" is set.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
	}

	// Paired with releaseWakeLock in onPause; both act only when the "is_light" preference is set.
	private void acquireWakeLock() {
		if (prefs.getBoolean("is_light", false) && wakeLock != null)
			wakeLock.acquire();
	}

	private void releaseWakeLock() {
		if (prefs.getBoolean("is_light", false) && wakeLock != null)
			wakeLock.release();
	}

	// Only the current-chapter and next-chapter flags are shown; the third flag from
	// findMarkStates is not used here.
	public void updateMarkIndicators(String chapterId, String nextChapterId, String prevChapterId, String offset) {
		boolean[] markStates = findMarkStates(chapterId, nextChapterId, prevChapterId, offset);
		if (markStates[0])
			readPageView.setShowMark(true);
		else
			readPageView.setShowMark(false);
		if (markStates[1])
			readPageView.setShowNextMark(true);
		else
			readPageView.setShowNextMark(false);
	}

	// A double click is ignored for every control. Most menu actions hide the bars first, so the
	// popup or new screen replaces them.
	@Override
	public void onClick(View v) {
		if (!CommonUtil.isDoubleClick()) {
			switch (v.getId()) {
			// Adds a bookmark at the page start with a snippet of at most 30 characters.
			// findBookmark must return an object; one with a null book id means no mark exists
			// yet. A mark is added only when the chapter row exists, and the list and page marks
			// are refreshed either way.
			case R.id.bt_bookmark:
			{
				setChromeVisible(hideChromeMode);
				CommonUtil.reportEventDefault(CommonUtil.readBookMark);
				BookmarkDao mardao = new BookmarkDao(this);
				collectSelectedText();

				// A 45-character snippet is cut to its first 30 characters.
				if (selectedText.length() > 30) {
					selectedText = selectedText.substring(0, 30);
				}
				BookMarkBean markbean = mardao.findBookmark(bookId,
						chapterOrder, pageFactory.startPos);
				if (null != markbean.getBookId()) {
					String error = "书签已添加过哦";
					CommonUtil.showBottomPopup(this, error,
							0);
				} else {
					BookChapterDao chapterdao = new BookChapterDao(
							currentActivity);
					BookBean cptbean = chapterdao.getChapter(chapterOrder);
					if (null != cptbean)
						mardao.addBookmark(CommonUtil.formatNow(), bookId,
								bookName, chapterOrder, chapterName,
								cptbean.getPreChapterId(),
								cptbean.getNextChapterId(),
								pageFactory.startPos, pageFactory.fileSize,
								selectedText);
				}
				loadBookmarks();
				updateMarkIndicators(chapterOrder, nextChapterOrder,
						prevChapterOrder,
						String.valueOf(pageFactory.startPos));
				readPageView.invalidate();
			}
				break;
			case R.id.header_button_mulu:
				openWebPage("http://g.bookstore.example/index.php/Book/Directory?bid=");
				break;

			case R.id.ll_comment:
				CommonUtil.reportEventDefault(CommonUtil.readBookComment);
				openWebPage("http://g.bookstore.example/index.php/Book/Readcomment/bid/");
				break;

			case R.id.btn_close_comment:
				commentPanel.setVisibility(View.GONE);
				break;

			// The return value is ignored here; a confirmation dialog or finish inside
			// saveBookAndExit decides what happens next.
			case R.id.bt_back:
				setChromeVisible(hideChromeMode);
				saveBookAndExit();
				break;

			case R.id.bt_send_rose: {
				CommonUtil.reportEventDefault(CommonUtil.readBookSendFlower);
				sendProps("2");
			}
				break;

			case R.id.bt_send_egg: {
				CommonUtil.reportEventDefault(CommonUtil.readBookDropEgg);
				sendProps("1");
			}
				break;

			// The popup gets the current size and range before it is shown, so its controls start
			// from the reader's values.
			case R.id.ll_font: {
				//字体大小
				setChromeVisible(hideChromeMode);
				CommonUtil.reportEventDefault(CommonUtil.readBookFontBright);
				settingsView.setFontSize(fontSize);
				settingsView.setMaxFontsize(fontSizeMax);
				settingsView.setMinFontSize(fontSizeMin);
				settingsView.refreshFontSize();
				if (settingsView != null)
					showPopupMenu(settingsView);
			}
				break;
		           //背景
			case R.id.ll_theme: {
				setChromeVisible(hideChromeMode);
				CommonUtil.reportEventDefault(CommonUtil.readBookBackground);
				saveReadingProgress();
				showPopupMenu(backgroundMenu);
				
				
				// Icon ids map to theme indices as follows: m_iv_theme_1 to 4, _5 to 2, _4 to 1,
				// _2 to 3 and _3 to 0.
				themeIcon4 = (ImageView) backgroundMenu.findViewById(R.id.m_iv_theme_1);//  背景颜色控件
				themeIcon2 = (ImageView) backgroundMenu.findViewById(R.id.m_iv_theme_5);//  背景颜色控件
				themeIcon1 = (ImageView) backgroundMenu.findViewById(R.id.m_iv_theme_4);
				themeIcon3 = (ImageView) backgroundMenu.findViewById(R.id.m_iv_theme_2);
				themeIcon0 = (ImageView) backgroundMenu.findViewById(R.id.m_iv_theme_3);
				themeIcon4.setOnClickListener(this);
				themeIcon2.setOnClickListener(this);
				themeIcon1.setOnClickListener(this);
				themeIcon3.setOnClickListener(this);
				themeIcon0.setOnClickListener(this);
			}
				break;	
		    // 夜间模式
			case R.id.ll_night: {
				setChromeVisible(hideChromeMode);
				CommonUtil.reportEventDefault(CommonUtil.readBookNightMode);
				if (themeManager.isNightOpen()) {
					if (themeManager.getLastBgType().equalsIgnoreCase( "bg_type_eye")) {
						setEyeCareMode(themeManager.isEyeOpen(), themeManager.getLastBackground());
						themeManager.setBackground(themeManager.getLastBackground());
						// After the restore, the last background is set to the restored one, so
						// the current and last values are now equal.
						themeManager.setLastBackground(themeManager.getBackground());
						
						isNightMode = true;
						applyDayNightMode();
						initReader();
					} else {
						applyTheme(null, themeManager.getLastBackground());
						themeManager.setBackground(themeManager.getLastBackground());
						themeManager.setLastBackground(themeManager.getBackground());
					}
					themeManager.setBgType(themeManager.getLastBgType());
					themeManager.setLastBgType("bg_type_night");
					themeManager.setNightOpen(false);
				} else {
					// Switching to night: theme 0 is applied, then the current type and background
					// are saved as the last ones before being replaced.
					applyTheme(null, 0);
					themeManager.setLastBgType(themeManager.getBgType());
					themeManager.setBgType("bg_type_night");
					themeManager.setLastBackground(themeManager.getBackground());
					// 夜间
					themeManager.setBackground(0);
					themeManager.setNightOpen(true);
				}
			}
				break;

			// Each menu theme records the type, applies the theme and saves the old background as
			// the last one before storing the new index; the index matches the mapping above.
			case R.id.m_iv_theme_1:
				themeManager.setBgType("bg_type_menu");
				themeManager.setLastBgType(themeManager.getBgType());
				applyTheme(v, 4);
				themeManager.setLastBackground(themeManager.getBackground());
				themeManager.setBackground(4);
				break; 
				 
			case R.id.m_iv_theme_5:
				themeManager.setBgType("bg_type_menu");
				themeManager.setLastBgType(themeManager.getBgType());
				applyTheme(v, 2);
				themeManager.setLastBackground(themeManager.getBackground());
				themeManager.setBackground(2);
				break; 
			case R.id.m_iv_theme_4:
				themeManager.setBgType("bg_type_menu");
				themeManager.setLastBgType(themeManager.getBgType());
				applyTheme(v, 1);
				themeManager.setLastBackground(themeManager.getBackground());
				themeManager.setBackground(1);
				break; 
			case R.id.m_iv_theme_2:
				themeManager.setBgType("bg_type_menu");
				themeManager.setLastBgType(themeManager.getBgType());
				applyTheme(v, 3);
				themeManager.setLastBackground(themeManager.getBackground());
				themeManager.setBackground(3);
				break; 
			// Theme index 0 is the night background, so this icon also marks the type as night and
			// sets nightOpen.
			case R.id.m_iv_theme_3:
				applyTheme(v, 0);
				themeManager.setLastBackground(themeManager.getBackground());
				themeManager.setBackground(0);
				themeManager.setLastBgType(themeManager.getBgType());
				themeManager.setBgType("bg_type_night");
				themeManager.setNightOpen(true);
				break; 

			// Switches between eye care and the previous bg type. The isEyeOpen flag stored here
			// is later passed to setEyeCareMode as its open argument, where true means restoring a
			// background. The page is then repainted with the resulting background.
			case R.id.ll_eye_care: {
				if (themeManager.getBgType().equalsIgnoreCase("bg_type_eye")) {
					themeManager.setBgType(themeManager.getLastBgType());
					themeManager.setLastBgType("bg_type_eye");
					themeManager.setEyeOpen(true);
					toggleEyeCare(true);
				} else {
					themeManager.setLastBgType(themeManager.getBgType());
					themeManager.setBgType("bg_type_eye");
					themeManager.setEyeOpen(false);
					toggleEyeCare(false);
				}

				// As in initReader, background 4 passes 0 and any other background passes its
				// resolved colour.
				if (themeManager.getBackground() == 4) {
					pageFactory.setBackgroundMode(0);//背景
				} else {
					pageFactory.setBackgroundMode(currentActivity.getResources().getColor(themeManager.selectTheme(themeManager.getBackground()).getPageBgColor()));
				}

				readPageView.setFactory(pageFactory);
				pageFactory.drawPage(readPageView.currentCanvas);
				readPageView.postInvalidate();
			}
				break;

			// Saves progress before leaving, so the directory screen can show where reading
			// stopped.
			case R.id.ll_directory: {
				setChromeVisible(hideChromeMode);
				saveReadingProgress();
				Intent intent = new Intent(this, BookDirectsMarksActivity.class);
				intent.putExtra("bookId", bookId);
				intent.putExtra("bookName", bookName);
				intent.putExtra("bookCoverId", bookCoverId);
				startActivity(intent);
				CommonUtil.finishOpenedActivities();
			}
				break;

			// Progress is startPos / fileSize × 100, cut to a whole number; for example 2500 of
			// 10000 gives 25, shown as "当前进度25%".
			case R.id.ll_left: {
				setChromeVisible(hideChromeMode);
				CommonUtil.reportEventDefault(CommonUtil.readBookProgress);
				progressLabel = (TextView) progressPanel.findViewById(R.id.tv_progress);
				SeekBar seekbar = (SeekBar) progressPanel.findViewById( R.id.seekbar);
				float r = (float) pageFactory.startPos
						/ (float) pageFactory.fileSize;
				float s = r * 100F;
				int progress = (int) s;
				seekbar.setProgress(progress);
				seekbar.setMax(100);
				String progressText = "当前进度" + progress + "%";
				progressLabel.setText(progressText);
				seekbar.setOnSeekBarChangeListener( new ProgressSeekListener(this));
				showPopupMenu(progressPanel);
			}
				break;

			// The snippet loses line breaks, ideographic spaces and spaces; if more than 50
			// characters remain, the first 49 are kept. For example, 60 characters become 49. An
			// empty snippet is still passed to the share screen.
			case R.id.ll_share: {
				setChromeVisible(hideChromeMode);
				CommonUtil.reportEventDefault(CommonUtil.readBookShare);
				collectSelectedText();
				String shareText = "";
				if (selectedText != null && selectedText.length() > 0) {
					shareText = selectedText;
					shareText = shareText.trim();
					shareText = shareText.replace("\n", "");
					shareText = shareText.replace("\r", "");
					shareText = shareText.replace("\u3000", "");
					shareText = shareText.replace(" ", "");
					if (shareText != null && shareText.length() > 50)
						shareText = shareText.substring(0, 49);
				}
				Bundle bundle = new Bundle();
				bundle.putString("fromTag", "bookRead");
				bundle.putString("selection", shareText);
				bundle.putString("bookName", bookName);
				Intent shareIntent = new Intent(currentActivity,
						ShareContentTwitter.class);
				shareIntent.putExtras(bundle);
				startActivity(shareIntent);
			}
				break;

			case R.id.ll_setting: {
				setChromeVisible(hideChromeMode);
				CommonUtil.reportEventDefault(CommonUtil.readBookSetting);
				saveReadingProgress();
				Intent intent = new Intent(currentActivity, SettingActivity.class);
				startActivity(intent);
			}
				break;

			// Tapping the footer or the mode icon toggles the bars; the second double-click check
			// repeats the one at the top of onClick.
			case R.id.night_model:
			case R.id.rl_readerfooter:
				if (!CommonUtil.isDoubleClick()) {
					if (View.GONE != topBar.getVisibility()
							&& View.GONE != bottomMenuBar.getVisibility())
						setChromeVisible(hideChromeMode);
					else
						setChromeVisible(1);
				}
				break;
			}
		}
	}

	// The order matters: currentActivity is set first because helpers use it; window features are
	// requested before setContentView, as the platform requires; intent extras are read before
	// ChapterLoader and initReader need bookId; bookmarks load before initReader draws the marks;
	// bindViews runs last.
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		currentActivity = this;
		MobclickAgent.onError(currentActivity);
		registerBatteryReceiver();
		getWindow().setWindowAnimations(0);
		// 取消标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 取消状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		prefs = getSharedPreferences("fyread_preferences", Context.MODE_PRIVATE);

		defaultFontSize = prefs.getInt("defaulttextSize", 18);
		fontSizeMin = defaultFontSize - 6;
		fontSizeMax = defaultFontSize + 16;
		fontSize = prefs.getInt("fontsize", defaultFontSize);
		// The settings view is built from the saved font size before the layout exists;
		// applyDayNightMode later looks up views inside it.
		settingsView = new BrightnessView(this, fontSize);

		userId = prefs.getString("userid", "");
		screenWidth = prefs.getInt("screenWidth", 480);
		screenHeight = prefs.getInt("screenHeight", 800);
		themeManager = new BackgroundSettings(prefs);
		initWakeLock();
		readIntentExtras();
		chapterLoader = new ChapterLoader(this, bookId, bookName);
		chapterLoader.setListener(this);
		setContentView(R.layout.activity_readbook);
		readPageView = (ReadPageView) findViewById(R.id.readbook_readpage);
		loadBookmarks();
		initReader();
		bindViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// A single placeholder item gives the platform a menu to open, so the Menu key reaches
		// onMenuOpened.
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate and frees the factory's background and
		// the view's bitmaps.
		unregisterReceiver(batteryReceiver);
		pageFactory.recycleBackground();
		readPageView.recycleBitmaps();
		super.onDestroy();
		setContentView(R.layout.view_none_data_default);
		System.gc();
	}

	// Back hides the bars if they are showing; otherwise it passes to the platform only when
	// saveBookAndExit returns true. Menu toggles the bars. With "is_volume" set, a volume key
	// silences the ringer and turns a page; without it, false is returned so the system changes
	// the volume. Other keys go to the platform.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (topBar != null && topBar.getVisibility() != View.GONE
					&& bottomMenuBar != null
					&& bottomMenuBar.getVisibility() != View.GONE) {
				setChromeVisible(hideChromeMode);
				return true;
			} else {
				if (saveBookAndExit()) {
					result = super.onKeyDown(keyCode, event);
				}
				return result;
			}
		}
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (View.GONE != topBar.getVisibility()
					&& View.GONE != bottomMenuBar.getVisibility())
				setChromeVisible(hideChromeMode);
			else
				setChromeVisible(1);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			saveOriginalVolume();

			if (prefs.getBoolean("is_volume", false)) {
				silenceRinger();
				result = turnPageForward();
			} else {
				result = false;
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			saveOriginalVolume();

			if (prefs.getBoolean("is_volume", false)) {
				silenceRinger();
				result = turnPageBackward();
			} else {
				result = false;
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Re-shows the last popup at the bottom of the page if it exists and is hidden.
		if (popupWindow != null && !popupWindow.isShowing())
			popupWindow.showAtLocation((View) findViewById(R.id.readbook_readpage),
					Gravity.BOTTOM, 0, 0);
		return false;
	}

	// Restores the ringer first, then saves the reading position and font settings, closes the
	// loading dialog and releases the wake lock taken in onResume.
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(currentActivity);

		// needSaveVolume is false only after a volume key has silenced the ringer.
		if (!needSaveVolume) {
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			audioManager.setStreamVolume(AudioManager.STREAM_RING, prefs.getInt("ori_voice", 0), 0);
		}

		saveReadingProgress();
		if (settingsView != null) {
			settingsView.saveSettings();
		}
		dismissLoadingDialog();
		releaseWakeLock();
	}

	@Override
	protected void onResume() {
		// Restores font settings, wake lock, comment count and page-turn animation, then reapplies
		// the background by type: night and menu types go through applyTheme, and eye care also
		// rebuilds the reader.
		super.onResume();
		MobclickAgent.onResume(currentActivity);
		settingsView.setFontSize(fontSize);
		settingsView.restoreSettings();
		acquireWakeLock();
		prefs.edit().putBoolean("hasRead", true).commit();
		refreshCommentCount();
		checkVip();
		readPageView.setTurnAnim(prefs.getString("trun_anim", "none"));
		//背景
		if (themeManager.getBgType().equalsIgnoreCase("bg_type_night"))
			applyTheme(null, themeManager.getBackground());
		else if (themeManager.getBgType().equalsIgnoreCase("bg_type_eye")) {
			setEyeCareMode(themeManager.isEyeOpen(), themeManager.getBackground());
			initReader();
		} else {
			applyTheme(null, themeManager.getBackground());
		}

	}

	// Loader callback that opens the chapter at its start but does not draw it. If suppressNotice
	// was set, the call only clears it, so the next callback runs normally.
	@Override
	public void onPrepare(Object chapter) {
		try {
			if (!chapterLoader.suppressNotice) {

				BookBean bookchapterbean = (BookBean) chapter;
				chapterOrder = bookchapterbean.getChapterId();
				chapterName = bookchapterbean.getChapterName();

				// A null neighbour id becomes "", which goNextChapter and goPrevChapter treat as
				// no chapter.
				prevChapterOrder = null == bookchapterbean
						.getPreChapterId() ? ""
						: bookchapterbean.getPreChapterId();
				nextChapterOrder = null == bookchapterbean
						.getNextChapterId() ? ""
						: bookchapterbean.getNextChapterId();
				pageFactory.headerText = chapterName;//阅读界面 章节名称
				pageFactory.lines.clear();

				pageFactory.openFile(
						new File(CommonUtil.buildBookFilePath(bookId,
								chapterOrder)), false, 0);
			} else {
				chapterLoader.suppressNotice = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Makes the chapter from the loader current, resets both offsets and opens it at the start;
	// the page is drawn at once.
	@Override
	public void onNext(Object chapter) {
		if (!chapterLoader.suppressNotice) {
			BookBean bookchapterbean = (BookBean) chapter;
			chapterOrder = bookchapterbean.getChapterId();
			chapterName = bookchapterbean.getChapterName();

			prevChapterOrder = null == bookchapterbean
					.getPreChapterId() ? "" : bookchapterbean
					.getPreChapterId();
			nextChapterOrder = null == bookchapterbean
					.getNextChapterId() ? "" : bookchapterbean
					.getNextChapterId();

			pageFactory.headerText = chapterName;
			shelfOffset = 0;
			charOffset = 0;
			pageFactory.lines.clear();

			pageFactory.openFile( new File(CommonUtil.buildBookFilePath(bookId, chapterOrder)),
					false, charOffset);
			pageFactory.headerText = chapterName;
			readPageView.setFactory(pageFactory);
			pageFactory.drawPage(readPageView.currentCanvas);
			// A page turn still running ends on the pending page, so the chapter goes there too.
			if (readPageView.nextCanvas != null)
				pageFactory.drawPage(readPageView.nextCanvas);
			readPageView.postInvalidate();

		}
	}

	// Makes the previous chapter current and shows its last page; nothing is done while
	// suppressNotice is set.
	@Override
	public void onPrevious(Object chapter) {

		if (!chapterLoader.suppressNotice) {
			BookBean bookchapterbean = (BookBean) chapter;

			chapterOrder = bookchapterbean.getChapterId();
			chapterName = bookchapterbean.getChapterName();

			prevChapterOrder = bookchapterbean
					.getPreChapterId() == null ? "" : bookchapterbean
					.getPreChapterId();
			nextChapterOrder = bookchapterbean
					.getNextChapterId() == null ? "" : bookchapterbean
					.getNextChapterId();


			pageFactory.headerText = chapterName;
			// Unlike onNext, this opens the chapter at its end and goes back to its last page.
			pageFactory.lines.clear();
			pageFactory.openFile(new File(CommonUtil.buildBookFilePath(bookId, chapterOrder)), true, 0);
			try {
				pageFactory.prevPage();
			} catch (IOException e) {
				e.printStackTrace();
			}
					
			pageFactory.headerText = chapterName;
			readPageView.setFactory(pageFactory);
			pageFactory.drawPage(readPageView.currentCanvas);
			// A page turn still running ends on the pending page, so the chapter goes there too.
			if (readPageView.nextCanvas != null)
				pageFactory.drawPage(readPageView.nextCanvas);
			readPageView.postInvalidate();
		}
	}

	// Opens the loaded chapter at its end like onPrevious but does not draw it. suppressNotice is
	// cleared on every call, including calls that skipped the work.
	@Override
	public void onShow(Object chapter) {
		try {
			if (!chapterLoader.suppressNotice) {
				BookBean bookchapterbean = (BookBean) chapter;
				chapterOrder = bookchapterbean.getChapterId();
				chapterName = bookchapterbean.getChapterName();
				prevChapterOrder = null == bookchapterbean
						.getPreChapterId() ? ""
						: bookchapterbean.getPreChapterId();
				nextChapterOrder = null == bookchapterbean
						.getNextChapterId() ? ""
						: bookchapterbean.getNextChapterId();
				pageFactory.headerText = chapterName;//阅读界面

				pageFactory.lines.clear();
				pageFactory.openFile(new File(CommonUtil.buildBookFilePath(bookId, chapterOrder)), true, 0);
				// This opens the chapter the same way as onPrevious, then goes back one page.
				pageFactory.prevPage();
			}
			chapterLoader.suppressNotice = false;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	// Footer shown while the bars are hidden; bindViews looks it up, and setChromeVisible swaps it
	// with the bars.
	RelativeLayout readerFooter;
	protected TextView progressLabel;
	// Created by showReadEndDialog, so it is null until the last chapter has been reached.
	RatingDialog readEndDialog=null;
	private LinearLayout commentEntry;
	// Created with the field initialisers, so it holds a reference to this activity from
	// construction on.
	Handler uiHandler = new ActivityHandler(this);


}
