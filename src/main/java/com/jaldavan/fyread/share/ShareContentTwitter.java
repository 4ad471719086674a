/*
 * Share screen that fills an editable text box from the launching intent's extras and lets the
 * user send the text through the Sina, Tencent, Wechat or SMS buttons. The platform buttons hand
 * the text to a ShareSDK Share object. This activity is that object's PlatformActionListener and
 * posts result tasks to handler, so dialogs and toasts run on the UI thread. The shared flag, set
 * by the Wechat button, suppresses the result toast, and every result path resets it. Click
 * listeners are bound in onResume, after onCreate has built the views and the Share object.
 */
package com.jaldavan.fyread.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.Share;

import com.jaldavan.fyread.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ShareContentTwitter extends Activity implements PlatformActionListener {
	private ImageView backButton;

	private LinearLayout sinaButton;
	private LinearLayout tencentButton;
	private LinearLayout wechatButton;
	private LinearLayout smsButton;

	/**
	 * Static, so it keeps its value across instances. It is set only when the extras carry a known
	 * fromTag, and SmsShareClickListener also reads and fills it.
	 */
	static String shareText;
	/**
	 * Holds the text that the share buttons actually send; it is package-private so the listener
	 * classes can read it.
	 */
	EditText contentEdit;

	private String fromTag;

	/**
	 * Self-reference used as the Context for dialogs, toasts and analytics in the helper classes.
	 */
	Activity activity = this;

	private SharedPreferences prefs = null;

	/**
	 * Stays null if its construction throws in onCreate; a share button's call on it then throws
	 * inside that button's try block and is caught there.
	 */
	Share share = null;
	
	/**
	 * Set to true by a Wechat click so that the success and failure tasks skip their toast; every
	 * result path resets it to false.
	 */
	boolean shared = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharecontent);

		// Must be loaded before initViews, which reads screenHeight from it.
		prefs = activity.getSharedPreferences("fyread_preferences", Context.MODE_PRIVATE); // 获取User偏好
		initViews();

		// ShareSDK is initialised before the Wechat dev info is set and before the Share object is
		// created.
		ShareSDK.initSDK(activity);
		try {
			HashMap<String, Object> devInfo = new HashMap<String, Object>();
			devInfo.put("BypassApproval", true);
			ShareSDK.setPlatformDevInfo("Wechat", devInfo);

			share = new Share(activity);
			share.setPlatformActionListener(this);
		} catch (Exception e) {
			// 输出产生的异常信息
			e.printStackTrace();
			e.getMessage();
		}
	}

	/**
	 * Created with the activity on the main thread; the listener callbacks below post their UI
	 * work through it.
	 */
	Handler handler = new Handler();

	@Override
	public void onCancel(Platform platform, int action) {
		handler.post(new CloseDialogRunnable(this));
		shared = false;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		handler.post(new ShareSuccessRunnable(this));
	}

	@Override
	public void onError(Platform platform, int action, Throwable error) { 
		handler.post(new ShareFailureRunnable(this));
	}

	/**
	 * Opens a compose screen with no recipient and the body prefilled; startActivity throws
	 * ActivityNotFoundException if no app handles smsto:.
	 */
	final void sendSms(String content) {
		Uri smsToUri = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", content);
		startActivity(intent);
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btn_back);

		((TextView) findViewById(R.id.title_name)).setText(getResources().getString(R.string.share_content));

		sinaButton = (LinearLayout) findViewById(R.id.btn_share_sina);
		tencentButton = (LinearLayout) findViewById(R.id.btn_share_tencent);
		wechatButton = (LinearLayout) findViewById(R.id.btn_share_wechat);
		smsButton = (LinearLayout) findViewById(R.id.btn_share_sms);

		contentEdit = (EditText) findViewById(R.id.edit_text);
		// screenHeight defaults to 480 when it was never stored, which selects size 14; a stored
		// 1280 selects 18.
		int screenHeight = prefs.getInt("screenHeight", 480);
		if(screenHeight > 800){
			contentEdit.setTextSize(18);
		}
		else{
			contentEdit.setTextSize(14);
		}
		
		// Limits the content box to 400 characters.
		contentEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(400)});

		Bundle extras = getIntent().getExtras();
		// Without extras the box stays empty, while shareText keeps whatever an earlier instance
		// stored.
		if ((extras != null) && (extras.size() > 0)) {
			fromTag = extras.getString("fromTag");
			// An unknown fromTag leaves shareText unchanged, and that older value is still put in
			// the box.
			if ("bookShelf".equals(fromTag)) {

				shareText = extras.getString("bookName");

			} else if ("bookRead".equals(fromTag)) {
				// Joins the head string, the book name in 《》, the quoted selection with "...", and
				// the tail string; a missing extra appears as "null".
				shareText = getString(R.string.do_share_reading_default_head) + "《" + extras.getString("bookName")
						+ "》“" + extras.getString("selection") + "...”" + getString(R.string.do_share_reading_default);
			} else if ("comments".equals(fromTag)) {
				shareText = getString(R.string.do_share_reading_default_head) + extras.getString("selection");
			}
			contentEdit.setText(shareText);
		}

		// Only the back button is bound here; the share buttons are bound in onResume.
		backButton.setOnClickListener(new BackClickListener(this));
	}

	private void bindTencentClick() {
		tencentButton.setOnClickListener(new TencentShareClickListener(this));
	}

	private void bindSinaClick() {
		sinaButton.setOnClickListener(new SinaShareClickListener(this));
	}

	private void bindWechatAndSmsClick() {
		wechatButton.setOnClickListener(new WechatShareClickListener(this));
		smsButton.setOnClickListener(new SmsShareClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics pause here pairs with the resume call in onResume.
		MobclickAgent.onPause(activity);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(activity);

		// Rebinding on every resume replaces the previous listeners with fresh ones.
		bindTencentClick();
		bindSinaClick();
		bindWechatAndSmsClick();
	}

}
