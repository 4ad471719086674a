/*
 * Drives PayActivity as PayActivity.pay opens it from the shelf. The SIM operator code set on the
 * telephony shadow decides which pay channels' products are listed. Each channel's SDK class
 * exposes a static paid flag that steers its answer; setUp sets them all to false, so every
 * channel fails until a test says otherwise. After a row is tapped, the tests wait for a toast
 * together with a null loadingDialog. The orders ReaderServer received are read back for their
 * type (stype), price and user. SMS sent through the SmsManager shadow are read back, and their
 * sent PendingIntent is fired to simulate delivery status.
 */
package com.jaldavan.fyread.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowToast;

import com.estore.ui.CTEStoreSDKActivity;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.jaldavan.fyread.AppHost;
import com.jaldavan.fyread.FyTestRunner;
import com.jaldavan.fyread.R;
import com.jaldavan.fyread.bookshelf.BookShelfActivity;
import com.jaldavan.fyread.bookstore.WebJsBridge;
import com.jaldavan.fyread.bookstore.WebViewSecondActivity;
import com.jaldavan.fyread.pay.alipay.AlipayOrder;
import com.umpay.huafubao.HFSWPay;
import com.unicom.dcLoader.Utils;

import mm.purchasesdk.Purchase;
import readerserver.ReaderServer;
import readerserver.ReaderServer.Order;

/** Recharge: the product list and every pay channel to its result, opened as the shelf opens it. */
@RunWith(FyTestRunner.class)
public class RechargeTest {

	private BookShelfActivity shelf;
	private String userId;

	@Before
	public void setUp() throws Exception {
		AppHost.prepare();
		// The chained assignment sets all five flags to false.
		Purchase.paid = HFSWPay.paid = Utils.paid = CTEStoreSDKActivity.paid = AlipayOrder.paid = false;
		// Clearing the shadow's last message means sentSms() stays null until the app sends
		// something in this test.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		shelf = AppHost.startToShelf();
		userId = AppHost.app().getSharedPreferences("fyread_preferences", Context.MODE_PRIVATE).getString("userid", "");
	}

	/** The recharge screen on a phone with that SIM operator code, its product list loaded. */
	private PayActivity open(String simOperator) {
		// The operator code must be set before the screen opens, because the product list depends
		// on it.
		shadowOf((TelephonyManager) AppHost.app().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
		PayActivity.pay(shelf, userId);
		PayActivity pay = AppHost.open(PayActivity.class, AppHost.nextStarted(shelf));
		// The screen is ready once payItems has loaded and the loading dialog has been cleared to
		// null.
		assertTrue(AppHost.runUntil(() -> pay.payItems != null && pay.loadingDialog == null, 10000));
		return pay;
	}

	/** Taps the product row; true once the toast says the text and the spinner has ended. */
	private boolean choose(PayActivity pay, int row, String toast) {
		AppHost.run(350);
		pay.payList.performItemClick(pay.payList.getChildAt(row), row, row);
		return told(pay, toast);
	}

	private boolean told(PayActivity pay, String toast) {
		// Both conditions are required, so a matching toast shown while the spinner is still up
		// does not pass.
		return AppHost.runUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()) && pay.loadingDialog == null, 10000);
	}

	private Order lastOrder() {
		// The last order is the one just placed; the call throws if the server has recorded none.
		List<Order> orders = ReaderServer.orders();
		return orders.get(orders.size() - 1);
	}

	private TextSmsParams sentSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	@Test
	public void productListShowsOperatorsProductsWithBonusOnlyWhenGiven() {
		PayActivity pay = open("46000");
		// The texts of all rows are flattened into one list. Row 0 has two texts, and each row
		// with a bonus has three, giving four rows for this code.
		assertEquals(Arrays.asList("200", "2元", "500", "送20飞跃币", "5元", "1000", "送100飞跃币", "10元", "500", "送20飞跃币", "5元"),
				AppHost.texts(pay.payList));
		// Row 0 has no bonus, so its send icon is hidden.
		assertEquals(View.INVISIBLE, pay.payList.getChildAt(0).findViewById(R.id.send_icon).getVisibility());
	}

	@Test
	public void mmOrderAnswerIsToldAndSpinnerEnds() {
		PayActivity pay = open("46000");
		assertTrue(choose(pay, 0, "支付失败"));
		// Row 0 under this code places an order of type "11" for the current user.
		assertEquals("11", lastOrder().stype);
		assertEquals(userId, lastOrder().userid);
		Purchase.paid = true;
		assertTrue(choose(pay, 1, "支付成功"));
		// Row 1's order carries price "5".
		assertEquals("5", lastOrder().pay);
	}

	@Test
	public void phoneBillAnswerReachesOnResultAndIsTold() {
		PayActivity pay = open("46000");
		// Row 3 is tapped twice: it fails while HFSWPay.paid is false and succeeds once the flag
		// is set.
		assertTrue(choose(pay, 3, "支付失败"));
		HFSWPay.paid = true;
		assertTrue(choose(pay, 3, "支付成功"));
	}

	@Test
	public void woOrderGoesToSdkPaddedAndItsFlagIsTold() {
		PayActivity pay = open("46001");
		assertTrue(choose(pay, 0, "支付失败"));
		assertEquals("21", lastOrder().stype);
		// The SDK must receive the order id left-padded with zeros to 24 characters; id "123", for
		// example, becomes 21 zeros followed by 123.
		assertEquals(String.format("%24s", lastOrder().id).replace(' ', '0'), Utils.orderId);
		Utils.paid = true;
		// With Utils.paid set, this channel reports that the request was submitted, not that
		// payment succeeded.
		assertTrue(choose(pay, 0, "支付请求已提交"));
	}

	@Test
	public void smsOrderConfirmedSendsCodeAndSentStatusIsTold() throws Exception {
		PayActivity pay = open("46001");
		AppHost.run(350);
		pay.payList.performItemClick(pay.payList.getChildAt(2), 2, 2);
		// The SMS row asks for confirmation in an AlertDialog before sending anything.
		assertTrue(AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
		assertEquals("22", lastOrder().stype);
		// The order's ref must end with the user id.
		assertTrue(lastOrder().ref.endsWith(userId));
		AppHost.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(AppHost.runUntil(() -> sentSms() != null, 10000));
		assertEquals("10655556091", sentSms().getDestinationAddress());
		// The SMS text is "4#HJ95#" followed by the order id.
		assertEquals("4#HJ95#" + lastOrder().id, sentSms().getText());
		// The spinner must already be gone before any send status arrives.
		assertNull(pay.loadingDialog);
		// Firing the same sent intent with each result code must map OK to success, CANCELED to
		// cancel and a generic failure to failure.
		sentSms().getSentIntent().send(Activity.RESULT_OK);
		assertTrue(told(pay, "支付成功"));
		sentSms().getSentIntent().send(Activity.RESULT_CANCELED);
		assertTrue(told(pay, "支付取消"));
		sentSms().getSentIntent().send(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertTrue(told(pay, "支付失败"));
	}

	@Test
	public void smsOrderCancelledSendsNothing() {
		PayActivity pay = open("46003");
		AppHost.run(350);
		pay.payList.performItemClick(pay.payList.getChildAt(1), 1, 1);
		assertTrue(AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
		assertEquals("32", lastOrder().stype);
		assertEquals("10", lastOrder().pay);
		// Choosing the negative button and then waiting 500 ms must leave no SMS sent.
		AppHost.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
		AppHost.run(500);
		assertNull(sentSms());
	}

	/** The eStore screen answers for its order; backing out of it gives no result Intent, or one without extras. */
	@Test
	public void eStoreAnswerIsToldAndBackingOutDoesNotCrash() {
		PayActivity pay = open("46003");
		// Runs the unpaid case first and then the paid one, each placing a fresh order through row
		// 6.
		for (boolean paid : new boolean[] { false, true }) {
			CTEStoreSDKActivity.paid = paid;
			AppHost.run(350);
			pay.payList.performItemClick(pay.payList.getChildAt(6), 6, 6);
			Intent started = AppHost.nextStarted(pay);
			assertEquals(lastOrder().id, started.getStringExtra("requestId"));
			assertEquals("5", started.getStringExtra("price"));
			// The SDK activity is built from the intent the screen started, so its result code and
			// result intent can be passed back through receiveResult.
			CTEStoreSDKActivity sdk = Robolectric.buildActivity(CTEStoreSDKActivity.class, started).setup().get();
			shadowOf(pay).receiveResult(started, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
			assertTrue(told(pay, paid ? "支付成功" : "支付失败"));
		}
		// Resetting toasts lets the final assertion prove that backing out showed none.
		ShadowToast.reset();
		pay.payList.performItemClick(pay.payList.getChildAt(6), 6, 6);
		Intent started = AppHost.nextStarted(pay);
		// A cancel with a null intent and a cancel with an empty intent must both leave the screen
		// open and silent.
		shadowOf(pay).receiveResult(started, Activity.RESULT_CANCELED, null);
		shadowOf(pay).receiveResult(started, Activity.RESULT_CANCELED, new Intent());
		assertFalse(pay.isFinishing());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void alipayAnswerIsToldAndSpinnerEnds() {
		// With an empty operator code, row 0 goes to the Alipay channel.
		PayActivity pay = open("");
		assertTrue(choose(pay, 0, "支付失败"));
		AlipayOrder.paid = true;
		assertTrue(choose(pay, 0, "支付成功"));
	}

	/** Server out of reach: each channel's failure tells the user and ends the spinner. */
	@Test
	public void orderFailuresEndSpinner() {
		// Both screens are opened before the server stops, because opening waits for the product
		// list to load from it.
		PayActivity telecom = open("46003");
		PayActivity unicom = open("46001");
		ReaderServer.stop();
		assertTrue(choose(unicom, 0, "支付失败"));
		// Each wait checks the latest toast text, so without a reset the previous identical
		// failure toast would satisfy the next wait at once.
		ShadowToast.reset();
		assertTrue(choose(unicom, 2, "支付失败"));
		ShadowToast.reset();
		assertTrue(choose(telecom, 6, "支付失败"));
	}

	@Test
	public void leavingRechargeReloadsStorePage() {
		View store = ((PullToRefreshWebView) shelf.findViewById(R.id.webview)).getRefreshableView();
		int reloads = shadowOf((android.webkit.WebView) store).getReloadInvocations();
		PayActivity.pay(shelf, userId);
		// buildActivity with setup is used instead of AppHost.open so the controller can take the
		// screen through pause, stop and destroy.
		ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, AppHost.nextStarted(shelf)).setup();
		AppHost.tap(pay.get().findViewById(R.id.browser_final_back));
		assertTrue(pay.get().isFinishing());
		pay.pause().stop().destroy();
		// The reload count is checked only after the screen has been fully torn down.
		assertEquals(reloads + 1, shadowOf((android.webkit.WebView) store).getReloadInvocations());
	}

	/** A store page's SMS charge is sent as its Charging object says; the spinner ends either way. */
	@Test
	public void storePageSmsChargeIsSentAndSpinnerEnds() {
		WebViewSecondActivity page = AppHost.open(WebViewSecondActivity.class,
				new Intent().putExtra("url", "http://bookstore.example/index.php/Book/Order?bid=1"));
		WebJsBridge bridge = new WebJsBridge(page);
		AppHost.run(350);
		// ChargingType "sms1-" sends the Charging object's Number and Text exactly as given.
		bridge.commitOrderData("{\"Data\":{\"ChargingType\":\"sms1-\",\"Charging\":{\"Number\":\"1066916503\",\"Text\":\"186#HJ222#77\"}}}");
		// The wait needs both the sent SMS and a dismissed dialog, so the charge is complete only
		// when the spinner has also ended.
		assertTrue(AppHost.runUntil(() -> sentSms() != null && !ShadowDialog.getLatestDialog().isShowing(), 10000));
		assertEquals("1066916503", sentSms().getDestinationAddress());
		assertEquals("186#HJ222#77", sentSms().getText());
		AppHost.run(350);
		// A Data object with no charging fields must still leave no dialog showing.
		bridge.commitOrderData("{\"Data\":{}}");
		AppHost.run(200);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
