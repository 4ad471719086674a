/*
 * Starts a recharge. A background thread asks the server for an order, and the task it produces
 * comes back through this object's handler, which is bound to the looper of the thread that built
 * the helper. When the server's status is 1, pay takes the order fields from that JSON and
 * launches the store SDK's payment activity for a result. The callback is stored here and is also
 * handed to the thread.
 */
package com.jaldavan.fyread.pay.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.jaldavan.fyread.util.CommonUtil;
import com.estore.ui.CTEStoreSDKActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeHelper {
	public Activity activity;
	Handler handler = new RechargeHandler(this);
	RechargeCallback callback = null;

	public RechargeHelper(Activity context) {
		activity = context;
	}

	public void startRecharge(String fee, String userId, RechargeCallback callback) {
		this.callback = callback;
		// Returns at once; the callback hears the outcome later, on the handler.
		new RechargeThread(this, userId, fee, callback).start();
	}

	/**
	 * Needs the string fields vaccode, coin, miney and orderid. If any is missing, the
	 * JSONException is only printed and no activity starts.
	 */
	public void pay(JSONObject orderObj) {
		try {
			String vaccode = orderObj.getString("vaccode");
			String chargeName = orderObj.getString("coin");
			String price = orderObj.getString("miney");
			String requestId = orderObj.getString("orderid");
			
			Intent intent = new Intent();
            intent.setClass(activity, CTEStoreSDKActivity.class);
            Bundle b = new Bundle();
            b.putString("appcode", vaccode);// 计费点代码
            // The channel id is the last four characters of the channel string: "abc12345" gives
            // "2345". A channel shorter than four characters makes substring throw
            // StringIndexOutOfBoundsException, which the JSONException catch does not handle.
            b.putString("channelId", CommonUtil.getUmengChannel(activity).substring(CommonUtil.getUmengChannel(activity).length()-4, CommonUtil.getUmengChannel(activity).length()));// 渠道号后4位
            b.putBoolean("ScreenHorizontal", true);// 支付页面横屏
            b.putString("chargeName", chargeName);// 订单名称
            b.putInt("priceType", 0);// 价格类型
            b.putString("price", price);// 价格
            b.putString("requestId", requestId);// 订单号
            intent.putExtras(b);
            // The outcome arrives in the activity's onActivityResult with request code 0.
            activity.startActivityForResult(intent, 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
