/*
 * Supplies one list row per chapter from a list of BookBean items, filling a recycled
 * chapter_listitem layout with the chapter name and a status label. The bean's VIP and
 * subscription flags pick the label text, whether the label shows, and the name color. A bean
 * marked shelf-selected gets the highlight color, which overrides those colors. setItems only
 * swaps the list reference and does not notify the view.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.model.BookBean;

import java.util.List;

class ChapterListAdapter extends BaseAdapter {
	final BookDirectsMarksActivity activity;
	private List<BookBean> items;
	private LayoutInflater inflater;
	/**
	 * Read once from the hosting activity's resources so that getView does not look it up for each
	 * row.
	 */
	private int highlightColor = 0;

	/**
	 * The raw List is stored without a check, so an element that is not a BookBean only fails when
	 * getView reads it.
	 */
	public ChapterListAdapter(BookDirectsMarksActivity activity, Context context, List items) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.items = items;
		highlightColor = activity.currentActivity.getResources().getColor(R.color.tab_marks_indicator_color);
	}

	public void setItems(List<BookBean> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : -1;
	}

	@Override
	public Object getItem(int index) {
		return items != null ? items.get(index) : null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		BookBean bean = items.get(index);
		if (bean != null) {
			// With no recycled row, a new one is inflated; a recycled row keeps its old text and
			// colors, so each branch below sets them all again.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.chapter_listitem, null);
			}

			TextView name = (TextView) convertView.findViewById(R.id.chapterName);
			TextView status = (TextView) convertView.findViewById(R.id.chapterStatus);
			name.setText(bean.getChapterName());
			// VIP and unsubscribed hides the label; any subscribed chapter shows the subscribed
			// label in the web-button color; every other case shows the other label.
			if ("1".equals(bean.getBookVipChapter()) && "0".equals(bean.getBookIsSubscribe())) {
				status.setVisibility(View.GONE);
				name.setTextColor(activity.getResources().getColor(R.color.chapter_name));
			} else if ("1".equals(bean.getBookIsSubscribe())) {
				status.setText("已订阅");
				status.setVisibility(View.VISIBLE);
				name.setTextColor(activity.getResources().getColor(R.color.btn_web_color));
			} else {
				status.setText("免");
				status.setVisibility(View.VISIBLE);
				name.setTextColor(activity.getResources().getColor(R.color.chapter_name));
			}
			// getShelfSelected is a Boolean that may be null, so it is checked before unboxing;
			// this runs last so the highlight wins over the colors set above.
			if (null != bean.getShelfSelected() && bean.getShelfSelected()) {
				name.setTextColor(highlightColor);
			}
		}
		return convertView;
	}

}
