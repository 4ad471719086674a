/*
 * Holds one method per payment path; ProductClickListener calls them with the tapped item's pay
 * value. Every method except sendPayOrder first shows the loading dialog. Each one then starts its
 * path with PayActivity.currentInstance as context and the activity's userId, passing a callback
 * that keeps this helper so it can reach helper.activity and hide the dialog when the path reports
 * back.
 */
package com.jaldavan.fyread.pay;

import com.jaldavan.fyread.pay.alipay.AlipayOrder;
import com.jaldavan.fyread.pay.order.PayOrderRequester;
import com.jaldavan.fyread.pay.recharge.RechargeHelper;
import com.jaldavan.fyread.pay.sms.SmsPayHelper;
import com.jaldavan.fyread.pay.unipay.PaymentManager;
import com.jaldavan.fyread.util.DebugLog;

public class PayHelper {
	final PayActivity activity;

	public PayHelper(PayActivity activity) {
		this.activity = activity;
	}

	public void sendWoOrder(String json) {
		activity.showLoading();
		DebugLog.alert(PayActivity.currentInstance, "  wo支付1 sendWoOrder json = "+ json);
		new PaymentManager(PayActivity.currentInstance)
				.requestOrder(json, activity.userId, new WoCallbackImpl(this));
	}

	public void sendAlipayOrder(String money, String levelId) {
		activity.showLoading();
		AlipayOrder order = new AlipayOrder(
				PayActivity.currentInstance);
		order.pay(money, levelId, activity.userId, new AlipayCallbackImpl(this));
	}

	/**
	 * The MM path is deferred to the activity's handler through MMOrderTask rather than started on
	 * this call.
	 */
	public void sendMMOrder(String json) {
		activity.showLoading();
		DebugLog.alert(PayActivity.currentInstance, " 移动mm sendMMOrder json = "
				+ json);
		activity.handler.post(new MMOrderTask(this, json));
	}

	/**
	 * stype is passed on so SmsPayHelper learns which of the two SMS item types (22 or 32) was
	 * tapped.
	 */
	public void sendSmsPay(String json, String stype) {
		activity.showLoading();
		DebugLog.alert(PayActivity.currentInstance, "  smsPay json = " + json);
		SmsPayHelper helper = new SmsPayHelper(PayActivity.currentInstance);
		helper.startSmsPay(json, stype, activity.userId, new SmsPayCallbackImpl(
				this));
	}

	public void sendInAppPay(String json) {
		activity.showLoading();
		DebugLog.alert(PayActivity.currentInstance, "  天翼空间1 inAppPay json = " + json);
		RechargeHelper helper = new RechargeHelper(PayActivity.currentInstance);
		helper.startRecharge(json, activity.userId, new InAppPayCallbackImpl(
				this));
	}

	/**
	 * This path shows no loading dialog before it starts.
	 */
	public void sendPayOrder(String order) {
		DebugLog.alert(PayActivity.currentInstance, "  smsPay json = " + order);
		PayOrderRequester requester = new PayOrderRequester(
				PayActivity.currentInstance);
		requester.pay(order, activity.userId, new PayOrderCallbackImpl(this));
	}

}
