/*
 * Drives SMS payment. startSmsPay first picks a command prefix, port and confirmation text for the
 * pay mode and amount, storing them in fields. It then starts SmsOrderThread to register the order
 * on the server. SmsOrderResultTask reads those fields back on the handler to show a confirmation
 * dialog. Only the dialog's positive button leads to sendSms, which sends the text on a separate
 * thread. The fields are shared: a second startSmsPay before the first response arrives changes
 * what the first dialog shows and sends.
 */
package com.jaldavan.fyread.pay.sms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.telephony.SmsManager;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.pay.PayActivity;
import com.jaldavan.fyread.util.CommonUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONStringer;

public class SmsPayHelper {

	/**
	 * These three fields are filled only by selectSmsCode. They stay "" until a supported pair is
	 * chosen, and keep the earlier values when a later pair is unsupported.
	 */
	String smsCommand = "";
	String smsPort = "";
	String confirmText = "";
	public Activity activity;
	/**
	 * Initialised during construction, so it binds to the constructing thread's Looper. That
	 * thread must have one, or Handler's constructor throws.
	 */
	Handler handler = new SmsHandler(this);
	SmsCallback callback = null;

	public SmsPayHelper(Activity context) {
		activity = context;
	}

	/**
	 * Serializes userid, pay, orderid, actuallypay and paymode into one object, returning null if
	 * JSONStringer throws. Integer.parseInt on a non-numeric amount throws NumberFormatException;
	 * that is not caught here and reaches SmsOrderThread's catch.
	 */
	String buildOrderJson(String userID, String amount, String payMode) {
		String order = null;

		try {
			JSONStringer jsonStringer = new JSONStringer();

			jsonStringer.object();
			jsonStringer.key("userid"); // 用户id
			jsonStringer.value(userID);
			jsonStringer.key("pay"); // 充值金额
			jsonStringer.value(amount);
			jsonStringer.key("orderid"); // 订单编号
			// The order id is the current time, formatted by CommonUtil, followed by userID.
			jsonStringer.value(CommonUtil.formatCompactDateTime(new Date()) + userID);
			jsonStringer.key("actuallypay"); // 实际支付
			// An amount of "10" gives 500, and "2" gives 100.
			jsonStringer.value(50 * Integer.parseInt(amount));
			jsonStringer.key("paymode"); // 充值方式 22联通 或32电信
			// The mode is compared ignoring case. For any mode other than "32" or "22", no value
			// follows the paymode key.
			if (payMode.equalsIgnoreCase("32"))
				jsonStringer.value("联通华建电信" + amount + "元短信");
			else if (payMode.equalsIgnoreCase("22"))
				jsonStringer.value("联通华建联通" + amount + "元短信");

			jsonStringer.endObject();

			order = jsonStringer.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return order;
	}

	/**
	 * Builds a broadcast PendingIntent for PayActivity.SENT_SMS_ACTION with request code 0 and no
	 * flags; the system fires it when the send completes or fails. The send runs on SmsSendThread,
	 * so this returns before the message goes out.
	 */
	public void sendSms(int requestType, String smsAddr, String smsText) {
		System.out.println("-------------<<<---短信地址为:" + smsAddr);
		SmsManager smsManager = SmsManager.getDefault();
		Intent sentIntent = new Intent(PayActivity.SENT_SMS_ACTION);
		PendingIntent sentPIntent = PendingIntent.getBroadcast(activity, 0, sentIntent, 0);

		new SmsSendThread(this, smsManager, smsAddr, smsText, sentPIntent).start();
	}

	/**
	 * Sets the fields only for mode "22" with amount "2", or mode "32" with amount 2, 10, 15, 20,
	 * 25 or 30; matching ignores case. Any other pair, such as ("22", "10"), leaves all three
	 * fields as they were. A null mode or amount throws NullPointerException.
	 */
	private void selectSmsCode(String smsPayMode, String smsInputAmount) {
		if (smsPayMode.equalsIgnoreCase("22")) {
			if (smsInputAmount.equalsIgnoreCase("2")) {
				smsCommand = "4#HJ95#";
				smsPort = "10655556091";
				confirmText = "感谢使用短信充值.信息费2元,不含通信费,点击“确定“发送短信,共需发送1条.（您将使用示例书城服务,信息费2元/条,不含通信费,由运营商代收)";
			}
		} else if (smsPayMode.equalsIgnoreCase("32")) {
			if (smsInputAmount.equalsIgnoreCase("2")) {
				smsCommand = "186#HJ222#";
				smsPort = "1066916503";
				confirmText = "感谢使用短信充值.信息费2元,不含通信费,点击“确定“发送短信,共需发送1条.（您将使用示例书城服务,信息费2元/条,不含通信费,由运营商代收)";
			} else if (smsInputAmount.equalsIgnoreCase("10")) {
				smsCommand = "1027#HJ223#";
				smsPort = "1066916504";
				confirmText = "感谢使用短信充值.信息费10元,不含通信费,点击“确定“发送短信,共需发送1条.（您将使用示例书城服务,信息费10元/条,不含通信费,由运营商代收)";
			} else if (smsInputAmount.equalsIgnoreCase("15")) {
				smsCommand = "153#HJ224#";
				smsPort = "1066916505";
				confirmText = "感谢使用短信充值.信息费15元,不含通信费,点击“确定“发送短信,共需发送1条.（您将使用示例书城服务,信息费15元/条,不含通信费,由运营商代收)";
			} else if (smsInputAmount.equalsIgnoreCase("20")) {
				smsCommand = "184#HJ225#";
				smsPort = "1066916506";
				confirmText = "感谢使用短信充值.信息费20元,不含通信费,点击“确定“发送短信,共需发送1条.（您将使用示例书城服务,信息费20元/条,不含通信费,由运营商代收)";
			} else if (smsInputAmount.equalsIgnoreCase("25")) {
				smsCommand = "154#HJ226#";
				smsPort = "1066916507";
				confirmText = "感谢使用短信充值.信息费25元,不含通信费,点击“确定“发送短信,共需发送1条.（您将使用示例书城服务,信息费25元/条,不含通信费,由运营商代收)";
			} else if (smsInputAmount.equalsIgnoreCase("30")) {
				smsCommand = "1041#HJ227#";
				smsPort = "1066916508";
				confirmText = "感谢使用短信充值.信息费30元,不含通信费,点击“确定“发送短信,共需发送1条.（您将使用示例书城服务,信息费30元/条,不含通信费,由运营商代收)";
			}
		}
	}

	/**
	 * Builds and shows the dialog at once, and always returns null. Cancel has a null listener, so
	 * it only closes the dialog and neither callback method runs.
	 */
	public Dialog showConfirmDialog(int requestType, final String msg, final String smsAddr, final String smsText) {
		new AlertDialog.Builder(activity)
			.setTitle("充值提示").setMessage(msg)
			.setPositiveButton(R.string.dialog_btn_ok, new SmsConfirmListener(this, requestType, smsAddr, smsText))
			.setNegativeButton(R.string.dialog_btn_cancel, null).show();

		return null;
	}

	/**
	 * selectSmsCode runs before the thread starts, so the fields are set before any response task
	 * reads them. An exception there, such as a null payMode, is swallowed. The thread then never
	 * starts and the callback hears nothing.
	 */
	public void startSmsPay(String amount, String payMode, String userId, SmsCallback callback) {
		this.callback = callback;

		try {
			selectSmsCode(payMode, amount);
			new SmsOrderThread(this, userId, amount, payMode, callback).start();
		} catch (Exception ex) {
		}
	}
}
