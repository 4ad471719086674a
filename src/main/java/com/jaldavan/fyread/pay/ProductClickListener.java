/*
 * Routes a tap on the recharge list to the PayHelper method that matches the item's stype, passing
 * along the item's pay value.
 */
package com.jaldavan.fyread.pay;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ProductClickListener implements AdapterView.OnItemClickListener {
	final PayActivity activity;

	ProductClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// position can index payItems directly because the adapter was built over this same list.
		HashMap<String, Object> item = activity.payItems
				.get(position);
		String stype = (String) item.get("stype");
		String pay = (String) item.get("pay");
		// stype 11 goes to sendMMOrder, 12 to sendPayOrder, 21 to sendWoOrder, 22 and 32 to
		// sendSmsPay, and 31 to sendInAppPay. Any other value, such as 41, goes to sendAlipayOrder
		// with stype as its levelId.
		if (stype.equalsIgnoreCase("11")) {
			activity.payHelper.sendMMOrder(pay);
		} else if (stype.equalsIgnoreCase("12")) {
			activity.payHelper.sendPayOrder(pay);
		} else if (stype.equalsIgnoreCase("21")) {
			activity.payHelper.sendWoOrder(pay);
		} else if (stype.equalsIgnoreCase("22")) {
			activity.payHelper.sendSmsPay(pay, stype);
		} else if (stype.equalsIgnoreCase("32")) {
			activity.payHelper.sendSmsPay(pay, stype);
		} else if (stype.equalsIgnoreCase("31")) {
			activity.payHelper.sendInAppPay(pay);
		} else {
			activity.payHelper.sendAlipayOrder(pay, stype);
		}
	}
}
