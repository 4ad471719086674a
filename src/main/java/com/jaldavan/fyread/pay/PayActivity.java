/*
 * Runs the recharge screen. onCreate sets up the payment SDKs, registers an SMS-sent receiver and
 * reads the stored user id, then asks RechargeListLoader for the price list and shows a loading
 * dialog until PayLoadCallback fills the ListView. A tap on an item goes through
 * ProductClickListener to PayHelper, which picks a payment path. The helper runnables and
 * callbacks share this activity through the static currentInstance and the package-private fields
 * handler, loadingDialog, payItems and userId. Every dialog change goes through handler.post, so
 * code on worker threads can call showLoading and dismissLoading.
 */
package com.jaldavan.fyread.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.bookshelf.BookShelfActivity;
import com.jaldavan.fyread.pay.unipay.UnipayResultListener;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.util.DebugLog;
import com.jaldavan.fyread.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.umpay.huafubao.HFSWPay;
import com.umpay.huafubao.HFSWPayListener;
import com.unicom.dcLoader.Utils;
import com.zte.woreader.net.RequestDelegate;

import java.util.HashMap;
import java.util.List;

public class PayActivity extends Activity implements HFSWPayListener,
		RequestDelegate {

	private ImageView backButton;
	private TextView titleView;
	private SharedPreferences preferences;
	ListView payList;
	/**
	 * ShowLoadingTask and DismissLoadingTask both use this field; null means no dialog exists yet.
	 */
	LoadingDialog loadingDialog = null;
	/**
	 * The Handler is built together with the activity, so it is bound to that thread's looper;
	 * worker threads post to it to reach the UI.
	 */
	Handler handler = new Handler();

	HFSWPay payApi;

	/**
	 * Set in onCreate and used throughout the package as the Context for toasts and payment SDKs.
	 * Nothing here clears it, so it refers to the most recently created instance.
	 */
	public static PayActivity currentInstance;

	/**
	 * ShowListTask fills this with the list from RechargeListResponseHandler; ProductClickListener
	 * indexes it by the tapped position.
	 */
	List<HashMap<String, Object>> payItems;
	PayItemAdapter payAdapter;

	/**
	 * Read from preferences in onCreate, with an empty string when nothing is stored, and sent
	 * with every order.
	 */
	String userId;

	PayHelper payHelper = null;

	private BroadcastReceiver resultReceiver = new PayResultReceiver(this);

	/**
	 * The Intent action that resultReceiver is registered for.
	 */
	public static String SENT_SMS_ACTION = "SENT_SMS_ACTION";

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.browser_final_back);
		backButton.setOnClickListener(new BackClickListener(this));
		titleView = (TextView) findViewById(R.id.my_browser_menu_title);
		titleView.setText("充值");

		payList = (ListView) findViewById(R.id.ui_recharge_list);
		payList.setOnItemClickListener(new ProductClickListener(this));

	}

	final void showLoading() {
		handler.post(new ShowLoadingTask(this));
	}

	/**
	 * Entry point from other screens. It builds the recharge_index URL with CommonUtil's request
	 * params, logs it and passes it in the url extra; context must be an Activity because of the
	 * cast.
	 */
	public static void pay(Context context, String userId) {
		CommonUtil.reportEventDefault(CommonUtil.mainTabRecharge);
		DebugLog.error("", "充值 url = http://api.bookstore.example/client/recharge_index.php?"
				+ CommonUtil.buildRequestParams((Activity) context, userId));
		Intent intent = new Intent(context, PayActivity.class);
		intent.putExtra("url", "http://api.bookstore.example/client/recharge_index.php?"
				+ CommonUtil.buildRequestParams((Activity) context, userId));
		context.startActivity(intent);
	}

	public void dismissLoading() {
		handler.post(new DismissLoadingTask(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with request code 5554, or without extras, go straight to super. Otherwise an
		// extras resultCode of 0 or 1 counts as success and any other value, such as 2, shows the
		// failure toast.
		if (requestCode != 5554 && data != null && data.getExtras() != null) {
			Bundle extras = data.getExtras();
			int resultCode_rs = extras.getInt("resultCode");
			if( resultCode_rs == 0 || 1 == resultCode_rs){
				Log.v("pay-success","success");
				Log.v("pay-success", extras.getString("requestId", ""));
				Toast.makeText(currentInstance, "支付成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(currentInstance, "支付失败", Toast.LENGTH_SHORT).show();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_recharge);
		MobclickAgent.onError(this);
		currentInstance = this;

		// Zero turns off this window's animations.
		this.getWindow().setWindowAnimations(0);
		payApi = new HFSWPay(this, this);

		Resources resource = getResources();
		Utils.getInstances().init(
				this,
				"YOUR_UNIPAY_APP_ID",
				"YOUR_UNIPAY_APP_KEY",
				"YOUR_UNIPAY_CP_ID",
				resource.getString(R.string.custom_sms_password),
				resource.getString(R.string.custom_sms_time),
				resource.getString(R.string.custom_sms_number),
				new UnipayResultListener());

		// This registration is matched by unregisterReceiver in onDestroy.
		registerReceiver(resultReceiver, new IntentFilter(SENT_SMS_ACTION));

		preferences = getSharedPreferences("fyread_preferences",
				Context.MODE_PRIVATE);
		userId = preferences.getString("userid", "");
		initViews();
		// payHelper is created here; item taps reach it through ProductClickListener.
		payHelper = new PayHelper(this);

		// The list request reports back through PayLoadCallback, which posts a task that either
		// fills the list or handles the failure.
		new RechargeListLoader(this)
				.requestRechargeList(new PayLoadCallback(this));

		showLoading();
	}

	@Override
	protected void onDestroy() {
		// Tells the bookshelf to reload, unregisters the SMS receiver and calls exit on the Utils
		// instance initialized in onCreate.
		super.onDestroy();
		BookShelfActivity.reload();
		if (resultReceiver != null) {
			unregisterReceiver(resultReceiver);
		}
		dismissLoading();
		Utils.getInstances().exit(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				this.finish();
			} catch (Exception e) {
			}
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onResult(boolean requestStatus) {
		// 支付SDK请求结果
		Toast.makeText(currentInstance, requestStatus ? "支付成功" : "支付失败", 0).show();
	}

	@Override
	public void requestFailed(String requestUrl) {
		handler.post(new FailedDismissTask(this));
	}

	@Override
	public void requestFinished(Object responseString) {
		handler.post(new FinishedDismissTask(this));
	}

}
