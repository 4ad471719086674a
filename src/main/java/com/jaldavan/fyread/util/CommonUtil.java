/*
 * Static helpers shared across the app: dip-to-pixel and bitmap scaling, date formatting, device
 * and network lookups, file and directory creation and removal, bitmap caching to the app's
 * picture directories, and event reporting through MobclickAgent. The string fields are the event
 * IDs passed to reportEvent or reportEventDefault. buildRequestParams chains several lookups into
 * one query-string fragment: getImei, getOperatorType, getNetworkType, getDeviceBrand,
 * getScreenSize, getUmengChannel and getAppVersionName, in that order. The one piece of mutable
 * state shared between calls is lastClickTime, which isDoubleClick reads and writes.
 */
package com.jaldavan.fyread.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldavan.fyread.FyreaderApplication;
import com.jaldavan.fyread.PathConfig;
import com.jaldavan.fyread.R;
import com.jaldavan.fyread.bookshelf.readbook.BookDirectsMarksActivity;
import com.jaldavan.fyread.bookstore.WebViewSecondActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONStringer;

public class CommonUtil {
	
	// 主界面页面统计
	// 1.书城
	public static String mainTabBookShop = "MainTabBookShop";
	// 2.发现
	public static String mainTabBookFind = "MainTabBookFind";
	// 3.书架
	public static String mainTabBookShelf = "MainTabBookShelf";
	// 4.个人
	public static String mainTabPersonal = "MainTabPesonal";
	// 5.充值
	public static String mainTabRecharge = "MainTabRecharge";
	
	
	// 读书页事件统计
	// 1.掉鸡蛋
	public static String readBookDropEgg = "ReadBookDropegg";
	// 2.送花
	public static String readBookSendFlower = "ReadBookSendFlower";
	// 3.评论
	public static String readBookComment = "ReadBookComment";
	// 4.购买
	public static String readBookBuy = "ReadBookBuy";
	// 5.书签
	public static String readBookMark = "ReadBookMark";
	// 6.字号调整
	public static String readBookFontBright = "ReadBookFontbright";
	// 7.背景
	public static String readBookBackground = "ReadBookBackground";
	// 8.夜间模式
	public static String readBookNightMode = "ReadBookNigthmodel";
	// 9.护眼模式
	public static String readBookOpenEyeMode = "ReadBookOpenEyemodel";
	// 10.关闭护眼模式
	public static String readBookCloseEyeMode = "ReadBookCloseEyemodel";
	// 11.目录
	public static String readBookDirectory = "ReadBookDirectory";
	// 12.进度
	public static String readBookProgress = "ReadBookProgess";
	// 13.设置
	public static String readBookSetting = "ReadBookSetting";
	// 14.结束页评分
	public static String readBookEndScore = "ReadBookEndscore";
	// 15.分享
	public static String readBookShare = "ReadBookShare";
	/**
	 * Sub-events of the share action, one per share target; like the other fields they are plain
	 * IDs handed to reportEvent.
	 */
	public static String readBookShareTencent = "ReadBookShareTenxun";
	public static String readBookShareSina = "ReadBookShareSina";
	public static String readBookShareWeixin = "ReadBookShareWeixin";
	public static String readBookShareSms = "ReadBookShareSms";
	
	
	
	// 书架页事件统计
	// 1. 编辑
	public static String bookshelfEdit = "BookshelfEdit";
	// 2. 长按
	public static String bookshelfLongPress = "Bookshelflongpress";
	// 3. 广告条
	public static String bookshelfBanner = "BookshelfBanner";
	
	
	
	// 设置页事件统计
	// 1. 设置
	public static String setting = "Setting";
	// 2. 设置-意见反馈
	public static String settingFeedback = "SettingFeedback";
	// 3. 设置-推荐给好友
	public static String settingRecommend = "SettingRecommend";
	// 4. 设置-检查更新
	public static String settingUpdate = "SettingUpdate";
	
	
	
	
	// 其他事件统计
	// 1. 游戏下载
	public static String gameDownload = "game_download";
	// 2. 搜索
	public static String searchBook = "search_book";
	
	
	public static boolean enabled = false;

	/**
	 * Multiplies by the display density, for example 10 dip at density 1.5 gives 15.0; the result
	 * is not rounded, so callers needing whole pixels must round it themselves.
	 */
	public static float dipToPx(Context context, float dip) {
		return context.getResources().getDisplayMetrics().density * dip;
	}

	/**
	 * bitmap 要处理的图片
	 * 
	 * newWidth 目标宽度
	 * 
	 * newHeight 目标高度
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, final int newWidth, final int newHeight) {
		// Stays null when the input is null, so a null bitmap returns null instead of throwing.
		Bitmap bmp = null;
		if (bitmap != null) {
			// 图片原始尺寸
			int sourceWidth = bitmap.getWidth();
			int sourceHeight = bitmap.getHeight();
			// 计算比例
			float scaleWidth = (float) newWidth / sourceWidth;
			// The float cast avoids integer division, which would give 0 for any shrink such as 50
			// / 200.
			float scaleHeight = (float) newHeight / sourceHeight;
			// 生成matrix，设置比例
			Matrix matrix = new Matrix();
			// The x and y factors are independent, so aspect ratio is not kept: a 200x100 bitmap
			// scaled to 50x50 gets factors 0.25 and 0.5. The true flag in createBitmap filters the
			// result for smoother scaling.
			matrix.postScale(scaleWidth, scaleHeight);
			// 生成缩放后的图片
			bmp = Bitmap.createBitmap(bitmap, 0, 0, sourceWidth, sourceHeight, matrix, true);
		}
		return bmp;
	}

	/**
	 * Uses colons between the date fields as well as the time fields; a new SimpleDateFormat per
	 * call avoids sharing an instance of that non-thread-safe class.
	 */
	public static String formatNow() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
		return sdf.format(new Date(System.currentTimeMillis()));
	}
	
    /**
     * Each pair starts with '&' so the fragment can be appended to a URL that already has
     * parameters. A null or empty uid returns an empty string, and then none of the device lookups
     * run.
     */
    public static String buildRequestParams(Activity activity, String uid) {
        String ret = "";
        if (uid != null && !uid.equals("")) {
            ret += "&userid=" + uid;
            ret += "&imei=" + getImei(activity);
            ret += "&simid=" + getOperatorType(activity);
            ret += "&linkid=" + getNetworkType(activity);
            ret += "&pt=" + getDeviceBrand();
            // Screen size is sent as width*height, for example 1080*1920.
            ret += "&scid=" + getScreenSize(activity).get("screenWidth") + "*" + getScreenSize(activity).get("screenHeight");
            ret += "&channelKey=" + getUmengChannel(activity);
            ret += "&ct=" + getAppVersionName(activity);
            ret = ret.trim();
        }
        return ret;
    }
    
    /**
     * Maps the SIM operator code to a carrier digit: "1", "2" or "3" for the codes matched below,
     * "0" for anything else, including no code at all.
     */
    public static String getOperatorType(Context context) {
		//IMSI是国际移动用户识别码的简称(International Mobile SubscriberIdentity)
		//IMSI共有15位，其结构如下： 
		//MCC+MNC+MIN
		//MCC：Mobile Country Code，移动国家代码（中国的为460）；
		//MNC:Mobile NetworkCode，移动网络码（中国移动为00，中国联通为01,中国电信为03）；
		//MIN：Mobile Subscriber Identification Number，移动用户识别码（0-9）；
		//其中MNC，involved in forming the network identification to a mobileterminal, for example IMSI = MCC + MNC + MIN
		TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = telManager.getSimOperator();
		// Falls back to the subscriber ID when the operator code is null or blank; the matches
		// below need the whole string to equal a five-digit code.
		if (IMSI == null || IMSI == "" || IMSI.trim().length() <= 0) {
			IMSI = telManager.getSubscriberId();
		}
		if (IMSI != null) {
			// 中国移动
			if (IMSI.equals("46000") || IMSI.equals("46002")) {
				DebugLog.info("Util", "--------------->>>移动");
				return "1";
			}		
			// 中国联通
			if (IMSI.equals("46001")) {
				DebugLog.info("Util", "--------------->>> 联通");
				return "2";
			}		
			// 中国电信
			if (IMSI.equals("46003")) {
				DebugLog.info("Util", "--------------->>>电信");
				return "3";
			}
		}
		
		return "0";
    }
    
    /**
     * 生成包含图书id、当前用户id和时间的JSON
     */
    public static String buildStatusJson(String time, String bookId, SharedPreferences prefs) {
    	// A missing userid gives an empty string, so the JSON always carries a userid key.
    	String userId = prefs.getString("userid", "");
    	JSONStringer ret = new JSONStringer();
    	try {
    		// Builds a flat object whose status is always the string "1"; bookId "b1", userid "u1"
    		// and time "t" give {"bookid":"b1","userid":"u1","time":"t","status":"1"}.
    		ret.object();
			ret.key("bookid");
			ret.value(bookId);
			ret.key("userid");
			ret.value(userId);
			ret.key("time");
			ret.value(time);
			ret.key("status");
			ret.value("1");
			ret.endObject();
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	
		return ret.toString();
	}
	
	/**
	 * 格式化date为string
	 * @param date
	 * @return
	 */
	public static String formatCompactDateTime(Date date) {
		// Fourteen digits with no separators, year down to second, so the strings sort in time
		// order as plain text.
		if (date != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			return sdf.format(date);
		} else {
			return null;
		}
	}
	
	/**
	 * Returns the default display size in pixels under the keys screenWidth and screenHeight,
	 * which buildRequestParams reads.
	 */
	@SuppressLint("NewApi")
    public static HashMap<String, Integer> getScreenSize(Activity context) {
        Display display = context.getWindowManager().getDefaultDisplay();
        int width;
        int height;
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        // Display.getSize exists only from API level 13, so older devices use getWidth and
        // getHeight; the SuppressLint annotation covers the newer branch.
        if (android.os.Build.VERSION.SDK_INT < 13) {  
          width = display.getWidth();   
          height = display.getHeight();   
        } else {  
          Point size = new Point();  
          display.getSize(size);  
          width = size.x;  
          height = size.y;  
        }
        map.put("screenWidth", width);
        map.put("screenHeight", height);
        return map;
    }
	
	/**
	 * Shows a one-line message in a popup 35dp tall and as wide as the decor view, pinned to the
	 * bottom-left of the window and raised margBottom pixels from the bottom edge.
	 */
	public static void showBottomPopup(final Activity context, String text, int margBottom) {
		View view = LayoutInflater.from(context).inflate(R.layout.share_tips_popup_window, null);
		int height = context.getWindow().getDecorView().getWidth();
		Float popHeight = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 35, context.getResources()
						.getDisplayMetrics());
		PopupWindow mLinearPopup = new PopupWindow(view, height,
				popHeight.intValue());
		mLinearPopup.setContentView(view);
		// Outside-touchable, focusable and a non-null background together let a touch outside or
		// the back key close the popup; the empty BitmapDrawable supplies that background without
		// drawing anything.
		mLinearPopup.setOutsideTouchable(true);
		mLinearPopup.setFocusable(true);
		// 设置一个没有图片的Drawable作为背景
		mLinearPopup.setBackgroundDrawable(new BitmapDrawable());
		if (mLinearPopup.isShowing()) {
			mLinearPopup.dismiss();
		}
		// Showing a window over a finishing activity can fail with a bad-token error, so nothing
		// is shown then.
		if (!context.isFinishing()) {
			mLinearPopup.showAtLocation(context.getWindow().getDecorView(),
					Gravity.BOTTOM | Gravity.LEFT, 0, margBottom);
			TextView tvSure = (TextView) view.findViewById(R.id.share_tips_sure);
			// The confirm button is hidden, so the popup is closed by touching outside it or
			// pressing back.
			tvSure.setVisibility(View.GONE);
			TextView tvText1 = (TextView) view.findViewById(R.id.share_tips_tips1);
			tvText1.setText(text);
			tvSure.setOnClickListener(new WindowDismissListener(mLinearPopup));
		}
	}
	
	/**
	 * Hands the URL to whichever app handles ACTION_VIEW for it; if none does, startActivity
	 * throws ActivityNotFoundException.
	 */
	public static void openUrlInBrowser(Context context, String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		context.startActivity(intent);	
	}
	
	/**
	 * Starts clazz with the url extra and a banner extra whose value is the constant "banner".
	 */
	public static void openBannerActivity(Context context, String url, Class<?> clazz) {
		Intent intent = new Intent(context, clazz);
		intent.putExtra("url", url);
		intent.putExtra("banner", "banner");
		context.startActivity(intent);
	}
	
	public static void checkLoadingImageUpdate(SharedPreferences prefs){
		String last_ld_version = prefs.getString("user_ld_version", "");
    	String last_ld_version_download = prefs.getString("user_ld_version_last", "");
		String ld_image_url = prefs.getString("user_ld_url", "");
		// Downloads only when both the stored version and the URL are non-empty and the version
		// differs from the last one fetched. LoadingImageTask stores that version on success, so a
		// finished download is not repeated.
		if(last_ld_version!=null && !last_ld_version.equalsIgnoreCase("") 
				&& ld_image_url!=null && !ld_image_url.equalsIgnoreCase("")
				&& !last_ld_version.equalsIgnoreCase(last_ld_version_download) ){					
			// The download runs on a new thread, so this returns at once and can be called from
			// the UI thread.
			new Thread(new LoadingImageTask(ld_image_url,prefs,last_ld_version)).start();
		}	
	}
	
	/**
	 * Uses the application instance so callers need no Context; while that instance is unset the
	 * event is dropped without notice.
	 */
	public static void reportEventDefault(String eventID) {
		if (FyreaderApplication.instance != null) {
			reportEvent(FyreaderApplication.instance, eventID);
		}
	}
	
	/**
	 * 写入文件
	 * 
	 * @param path 文件路径.
	 * @param content 要写入的内容.
	 */
	public static void writeTextFile(String path, String content) {
		// Overwrites any existing file and encodes with the platform default charset; failures are
		// only printed, never reported to the caller.
		File file = new File(path);
		FileOutputStream out;
		try {
			out = new FileOutputStream(file);
			OutputStreamWriter w = new OutputStreamWriter(out);
			w.write(content);
			w.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 缓存bitmap到本地缓存目录，通常用于缓存电子书封面.
	 * @return true 缓存成功, false 缓存失败. 
	 */
	public static boolean saveBitmapToCache(Bitmap bitmap, String filename) {
		// Writes a JPEG at quality 100; true means no exception occurred while opening, writing
		// and closing the file.
		boolean ret = false;
		// 确保缓存目录存在
		File destDir = new File(PathConfig.picDir);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		
		// Directory and filename are joined by plain concatenation, so PathConfig.picDir must end
		// with a separator.
		File file = new File(PathConfig.picDir + filename);
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
			ret = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/** 
	 * 获得网络图片
	 */
	public static Bitmap downloadBitmap(String url) {
		// Fetches over a plain HttpURLConnection and decodes straight from the stream. Returns
		// null for a malformed URL, a network error, or data BitmapFactory cannot decode. It
		// blocks, so it must not run on the main thread.
		URL myFileUrl = null; 
		Bitmap bitmap=null; 
		try { 
		myFileUrl = new URL(url); 
		} catch (MalformedURLException e) { 
		e.printStackTrace(); 
		Log.v("httpUtil","MalformedURLException");
		return null;
		} 
		try { 
		   HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection(); 
		   conn.connect(); 
		   InputStream is = conn.getInputStream(); 
		   bitmap = BitmapFactory.decodeStream(is); 
		   is.close(); 
		   } catch (IOException e) { 
		     e.printStackTrace();
		     Log.v("httpUtil","IOException");
		     }          
		   return bitmap; 
		 }
	/**
	 * 获得外部存储目录根路径
	 * @return String 路径, 外部存储未挂载时为null
	 */
	public static String getExternalStorageRoot() {	
		// MEDIA_MOUNTED excludes read-only mounts, so null is returned unless storage is mounted
		// read-write.
		File root = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
				? Environment.getExternalStorageDirectory() : null;
		return root != null ? root.toString() : null;
	}
	
	
    /** 获取手机IMEI号码 **/
    public static String getImei(Context ctx) {
        // Reads the device ID from TelephonyManager, which needs the phone-state permission.
        TelephonyManager tm = ((TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE));
        return tm.getDeviceId();
    }
    
   
    /**
     * 事件统计
     * */
    public static void reportEvent(Context context, String event) {
    	MobclickAgent.onEvent(context, event);
    }
    
    /**
     * Chapter files live at booksDir/bookId/chapterId.book; book 12, chapter 3 gives booksDir +
     * "12/3.book". ensureBookDir creates the matching directory.
     */
    public static String buildBookFilePath(String bookId, String chapterId) {
    	StringBuilder path = new StringBuilder().append(PathConfig.booksDir).append(bookId).append("/")
    			.append(chapterId).append(".book");
    	return path.toString();
    }

    /** 以yyyy-MM-dd的形式format date **/
    public static String formatDate(Date date) {
        // The caller must pass a non-null date, unlike formatCompactDateTime, which returns null
        // for null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }
    
    /**
     * 缓存bitmap到分享的目录
     * @return true 缓存成功, false 缓存失败. 
     */
    public static boolean saveBitmapToImages(Bitmap bitmap, String filename) {
    	// Same steps as saveBitmapToCache, but under PathConfig.tempPicDir.
    	boolean ret = false;
    	// 确保缓存目录存在
    	File destDir = new File(PathConfig.tempPicDir);
    	if (!destDir.exists()) {
    		destDir.mkdirs();
    	}
    	
    	File file = new File(PathConfig.tempPicDir + filename);
    	try {
    		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
    		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
    		bos.flush();
    		bos.close();
    		ret = true;
    	} catch (FileNotFoundException e) {
    		e.printStackTrace();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    	return ret;
    }
    
    /**
     * 保存bitmap到本地文件
     * @return true 缓存成功, false 缓存失败. 
     */
    public static Boolean saveBitmapToFile(Bitmap bitmap, String pathWholeFile) {
    	
    	// Returns the result of compress, so an encoding failure also gives false; the parent
    	// directory must already exist or opening the stream fails and false is returned.
    	File fileNew = new File(pathWholeFile);
    	
    	Boolean isSuccess =false;
		try {
			FileOutputStream out = new FileOutputStream(fileNew);
			isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

    	return isSuccess;
    }
    
    /** 获取设备型号 **/
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取设备物理地址*/
    public static String getMacAddress(Context ctx) {
        WifiManager wifi = (WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }
    
    /**
     * 确保图片工作目录存在
     * @return true on success, false otherwise
     */
    public static boolean ensureImageDir(String subdirName) {
    	// Checking exists first lets an existing directory count as success, since mkdirs returns
    	// false when it creates nothing. subdirName is appended to PathConfig.rootDir directly, so
    	// rootDir needs a trailing separator.
    	File dir = new File(PathConfig.rootDir + subdirName + "/");
    	return dir.exists() || dir.mkdirs();
    }
    
    /**
     * 获取设备品牌
     */
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }
    
    /**
     * 获取应用程序版本信息
     * @param ctx
     * @return 应用程序版本名, 失败时为null
     */
    public static String getAppVersionName(Context ctx) {
        String ver = null;
        // Looks up the package named by the app_pkg string resource rather than the running
        // package; if no such package is installed, null is returned.
        String pkgName = ctx.getResources().getString(R.string.app_pkg);
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(pkgName, 
                    PackageManager.GET_CONFIGURATIONS);
            ver = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ver;
    }
    
    /**
     * 确保图书工作目录存在
     * @return true on success, false otherwise
     */
    public static boolean ensureBookDir(String bookId) {
    	// Same pattern as ensureImageDir, rooted at PathConfig.booksDir.
    	File dir = new File(PathConfig.booksDir + bookId + "/");
    	return dir.exists() || dir.mkdirs();
    }
    
    
    /** 获取系统版本 **/
    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取当前网络类型
     * */
    public static String getNetworkType(Context ctx) {
        // Returns "none" with no active network, "2g" or "3g" for mobile links, and otherwise the
        // type name as reported, such as "WIFI".
        String linkId = "";
        ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(conn.getActiveNetworkInfo() == null){
        	linkId = "none";
        } else { 
        	linkId = conn.getActiveNetworkInfo().getTypeName();
	        if (linkId != null && linkId.equalsIgnoreCase("mobile")) {
		        int netType = ((TelephonyManager)ctx.getApplicationContext()
		                .getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
		        // Every mobile subtype other than EDGE, GPRS, CDMA and 1xRTT, LTE included, is
		        // reported as "3g".
		        switch(netType) {
		        case TelephonyManager.NETWORK_TYPE_EDGE:
		        case TelephonyManager.NETWORK_TYPE_GPRS:
		        case TelephonyManager.NETWORK_TYPE_CDMA:
		        case TelephonyManager.NETWORK_TYPE_1xRTT:
					linkId = "2g";
					break;
		            
		        default:
		            linkId = "3g";
		            break;
		        }
	        }
        }
        return linkId;
    }

    /**
     * 删除指定目录(包括目录本身)下所有文件
     * @param dirname
     * @return 总是false
     */
    public static boolean deleteRecursively(String dirname) {
    	// Walks depth-first so children go before their directory, since File.delete fails on a
    	// non-empty directory; the final delete runs even for a missing path.
    	File dir = new File(dirname);
    	if (dir.exists()) {
	    	if (dir.isDirectory()) {
	    		File[] children = dir.listFiles();
	    		for (int i = 0; i < children.length; i++) {
	    			deleteRecursively(children[i].getPath());
	    		}
	    	}
	    	if (dir.isFile()) {
	    		dir.delete();
	    	}
    	}
    	dir.delete();
    	return false;
    }

    /**
     * Creates pic under PathConfig.rootDir, then initialises the log file through FileUtils.
     */
    public static void ensurePicDirAndLogFile() {
        // 确保书籍图片目录存在
    	ensureImageDir("pic/");
    	FileUtils.initLogFile();
    }
    
    /**
     * 判断wifi 或3G网络是否连接上
     * @param ctx
     * @return true if network is connected, false otherwise
     */
    public static boolean isNetworkConnected(Context ctx) {
        // Looks only at the active network: false when there is none or it is not yet connected.
        boolean ret = false;
        ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            ret = true;
        }
        return ret;
    }
    
	/**
	 * 删除指定目录下所有文件(包括目录本身)
	 * 
	 * @param basePath
	 * @return true 全部删除成功, false otherwise
	 */
   public static boolean deleteDirectoryContents(String basePath) {
       if (! basePath.endsWith(File.separator)) {
           basePath = basePath + File.separator;
       }
       boolean ret = false;
       File dirFile = new File(basePath);
       // 如果dir对应的文件不存在，或者不是一个目录，则退出
       if (!dirFile.exists() || !dirFile.isDirectory()) {
           // A missing path or a plain file returns false and nothing is deleted.
           return ret;
       }
       boolean flag = true;
       // 删除文件夹下的所有文件(包括子目录)
       File[] files = dirFile.listFiles();
       // Stops at the first failure, leaving later entries and the directory itself in place: if
       // deleteFile returns false for the second of three files, the third is kept and false is
       // returned.
       for (int i = 0; i < files.length; i++) {
           // 删除子文件
           if (files[i].isFile()) {
               flag = deleteFile(files[i].getAbsolutePath());
               DebugLog.println(files[i].getAbsolutePath() + " 删除成功");
               if (!flag)
                   break;
           }
           // 删除子目录
           else {
               flag = deleteDirectoryContents(files[i].getAbsolutePath());
               if (!flag)
                   break;
           }
       }
       if (!flag)
           return ret;
       // 删除当前目录
       if (dirFile.delete()) {
           ret = true;
       }
       return ret;
   }
    
    /**
    * 获取渠道
    * */
   public static String getUmengChannel(Context context) {
       String ret = "";

       try {
           ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                   context.getPackageName(), PackageManager.GET_META_DATA);
           // Reads the integer UMENG_CHANNEL meta-data and converts it to text by concatenation,
           // so 1001 becomes "1001" and an absent key gives "0".
           ret += info.metaData.getInt("UMENG_CHANNEL");
       } catch (PackageManager.NameNotFoundException e) {
           e.printStackTrace();
       }

       return ret;
   }
   
   /**
    * Epoch milliseconds of the last click isDoubleClick accepted; one value shared by every caller
    * in the process.
    */
   private static long lastClickTime;  

   /**
    * Returns true when called within 300 ms of the last accepted click: calls at 1000 and 1250
    * give false then true. A rejected call leaves lastClickTime unchanged, so rapid taps all
    * measure from the first one, and a zero or negative gap counts as a new click.
    */
   public static boolean isDoubleClick() {  
       long time = System.currentTimeMillis();   
       long timeD = time - lastClickTime;
       if ( 0 < timeD && timeD < 300) {     
           return true;     
       }     
       lastClickTime = time;     
       return false;     
   }  

	/**
	 * 删除文件
	 * 
	 * @param filePath .
	 * @return true if the file exists and delete was called, false
	 *         otherwise.
	 */
	public static boolean deleteFile(String filePath) {
		boolean ret = false;
		File file = new File(filePath);
		// Directories and missing paths give false and are left alone.
		if (file.isFile() && file.exists()) {
			file.delete();
			ret = true;
		}
		return ret;
	}
	
	
    public static int getCurrentDay() {
        // Day of the month, 1 to 31, in the default time zone.
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DATE);
    }
	
	
	/**
     * 加载保存在本地指定文件名的图片
     * 
     * @param filename
     * @return
     */
    public static Bitmap loadCachedBitmap(String filename) {
        // Adds ".jpg" to filename, so a file written by saveBitmapToCache is found only if that
        // call's filename ended in ".jpg". Returns null when storage is not mounted, the file is
        // missing or decoding fails.
        File file = null;
        Bitmap ret = null;
        if (CommonUtil.getExternalStorageRoot() != null) {
            file = new File(PathConfig.picDir + filename + ".jpg");
            if (file.exists()) {
                try {
                    FileInputStream in = new FileInputStream(file);
                    ret = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
    
    /**
     * 更换图片的Host
     * 
     * @param origin 原始的URL
     * @return 替换之后的URL
     */
    public static String replaceImageHost(String origin) {
        // Rewrites only URLs that start with the first host prefix, swapping it for the second;
        // null, empty and other URLs come back unchanged.
        String ret = origin;
        if ( null != origin && origin.length() > 0 ) {
            if ( origin.startsWith("http://d.books.example") ) {
            	ret = origin.replaceAll("http://d.books.example", "http://g.books.example");
            }
        }
        return ret;
    }
    
    /**
     * 结束正在显示的activity
     */
    public static void finishOpenedActivities() {
    	// Each activity class keeps its own static reference, and an unset reference is skipped.
    	if (WebViewSecondActivity.instance != null) {
    		WebViewSecondActivity.instance.finish();
    	}
    	
    	if (BookDirectsMarksActivity.currentActivity != null) {
    		BookDirectsMarksActivity.currentActivity.finish();
    	}
    	
    }
   
}
