/*
 * ListView adapter over the item maps built by RechargeListResponseHandler. Each row shows the
 * resid background, the coin text, the pay amount followed by 元, and an optional bonus line taken
 * from send.
 */
package com.jaldavan.fyread.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldavan.fyread.R;

import java.util.HashMap;
import java.util.List;

public class PayItemAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	private List<HashMap<String, Object>> items;

	public PayItemAdapter(Context context, List<HashMap<String, Object>> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		items = list;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : -1;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The maps carry no id of their own, so the position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (items != null) {
			HashMap<String, Object> result = items.get(position);
			// The casts rely on the map shape RechargeListResponseHandler builds, where resid is
			// always an Integer drawable id.
			final String coin = (String) result.get("coin");
			final String send = (String) result.get("send");
			final String pay = (String) result.get("pay");
			final String stype = (String) result.get("stype");
			final int resid = (Integer) result.get("resid");

			// A recycled row is reused when one is given; a new row is inflated only when
			// convertView is null.
			View view = convertView;

			if (view == null) {
				view = this.inflater.inflate(R.layout.pay_recharge_item, null);
			}

			ImageView coinImage = (ImageView) view.findViewById(R.id.content);
			coinImage.setBackgroundResource(resid);
			TextView coinTv = (TextView) view.findViewById(R.id.coin);
			coinTv.setText(coin);
			TextView priceTv = (TextView) view.findViewById(R.id.price);
			priceTv.setText(pay + "元");
			ImageView sendIcon = (ImageView) view.findViewById(R.id.send_icon);
			TextView sendTv = (TextView) view.findViewById(R.id.send);
			// A missing or empty send hides both the icon and the text. INVISIBLE keeps their
			// space, so rows still line up. For example, send "50" shows 送50飞跃币.
			if (send != null && send.length() > 0) {
				sendTv.setVisibility(View.VISIBLE);
				sendIcon.setVisibility(View.VISIBLE);
				sendTv.setText("送" + send + "飞跃币");
			} else {
				sendIcon.setVisibility(View.INVISIBLE);
				sendTv.setVisibility(View.INVISIBLE);
			}
			return view;
		}
		// With no items, the recycled view comes back unchanged.
		return convertView;
	}

}
