/*
 * ListView adapter over a list of BookMarkBean. getView reuses rows and binds their texts, and
 * each row gets a click listener holding its bookmark and a context-menu listener holding its
 * position. setItems swaps the list and refreshes it, while setBooks only swaps it.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.model.BookMarkBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Bookmark list adapter. A row shows the mark content, a shortened chapter name with the read
 * percentage, and the save time. Tapping a row opens the book at the mark.
 */
public class BookmarkListAdapter extends BaseAdapter {
	Activity activity;
	/**
	 * May be null. getCount and getItem then report no rows.
	 */
	private List<BookMarkBean> books;
	private LayoutInflater inflater;
	private final int typeOne = 1;
	private final int typeTwo = 2;
	private final int typeThree = 3;

	public BookmarkListAdapter(Activity activity, List<BookMarkBean> list) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.books = list;
	}

	/**
	 * Swaps the list without notifying, so the ListView keeps showing old rows until
	 * notifyDataSetChanged is called.
	 */
	public void setBooks(List<BookMarkBean> books) {
		this.books = books;
	}

	public void setItems(List<BookMarkBean> list) {
		books = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView asks for no rows and getView is never
		// reached.
		return books != null ? books.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return books != null ? books.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No null check is needed here, because getView is called only for positions below
		// getCount, and getCount is 0 when books is null.
		BookMarkBean bookMark = books.get(position);
		if (convertView == null) {
			// Inflated with a null parent, so the layout params of the XML root are not applied.
			convertView = inflater.inflate(R.layout.bookmark_listitem, null);
		}
		RelativeLayout rlSingle = (RelativeLayout) convertView.findViewById(R.id.rlSingle);
		TextView markConcent = (TextView) convertView.findViewById(R.id.markConcent);
		TextView markName = (TextView) convertView.findViewById(R.id.markName);

		// Listeners are set on every call, not only when a row is inflated, so a recycled row
		// always refers to its current bookmark and position.
		rlSingle.setOnClickListener(new MarkClickListener(this, bookMark));
		rlSingle.setOnCreateContextMenuListener(new MarkContextMenuListener(this, position));

		if (null != bookMark) {
			markConcent.setText(bookMark.getMarkContent());
			double share;
			// Offset and size are stored as strings. Both must parse as ints, or Integer.valueOf
			// throws NumberFormatException.
			int current = Integer.valueOf(bookMark.getMarkOffset());
			int fileSize = Integer.valueOf(bookMark.getMarkFileSize());
			// Share of the file before the mark. For example, 1500 / 6000 = 0.25, which is shown
			// below as "25.0%".
			share = current * 1.0 / fileSize;

			float num = (float) share * 100.0F; // 设置进度的相应值
			// "#0.0" keeps at least one integer digit and exactly one decimal. For example,
			// 3.14159 becomes "3.1" and 0.5 stays "0.5".
			DecimalFormat format = new DecimalFormat("#0.0");
			String percent = format.format(num);
			percent = percent + "%";
			String chapterName = bookMark.getChapterName();
			// A name longer than 8 chars keeps its first 7 chars plus "...". A 10-char name
			// becomes 7 chars and the ellipsis.
			int maxLen = 8;
			if (chapterName.length() > maxLen) {
				chapterName = chapterName.substring(0, maxLen - 1) + "...";
			}
			// Gives text like " Chapter 25.0% 处", with a leading space and two spaces before the
			// percentage.
			markName.setText(" " + chapterName + "  " + percent + " 处");
			TextView markSaveTime = (TextView) convertView.findViewById(R.id.markSaveTime);
			markSaveTime.setText(bookMark.getMarkSaveTime());
		}

		return convertView;
	}

}
