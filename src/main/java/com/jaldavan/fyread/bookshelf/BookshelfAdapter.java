/*
 * Feeds the shelf grid from a list of BookBean entries. Row views are reused through a ViewHolder
 * stored as each view's tag. A row shows the cover bitmap cached under the book's id when one
 * exists; otherwise it shows the default cover drawable with the book name visible. The class also
 * implements SimpleAdapter.ViewBinder, so an ImageView can be bound directly to a Bitmap value.
 */
package com.jaldavan.fyread.bookshelf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.model.BookBean;
import com.jaldavan.fyread.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class BookshelfAdapter extends BaseAdapter implements SimpleAdapter.ViewBinder {

	private LayoutInflater inflater;
	private List<BookBean> books;
	private Activity activity;

	/**
	 * Holds the book of the row that getView built most recently; each getView call overwrites it.
	 */
	private BookBean currentBook;

	// 选中效果的item位置
	List<Integer> selectedPositions = new ArrayList<Integer>();

	// 保存view的列表
	List<View> views = new ArrayList<View>();

	public BookshelfAdapter(Activity activity, List<BookBean> books) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.books = books;
	}

	@Override
	public int getCount() {
		// A null list gives a count of -1, not 0.
		return books != null ? books.size() : -1;
	}

	@Override
	public Object getItem(int position) {
		return books != null ? books.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot and not the book when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		currentBook = books.get(position);

		// Only a newly inflated row looks up its title and cover views. A recycled row reuses the
		// holder from its tag, which is why both branches below set the cover and the title's
		// visibility on every pass.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.book_shelf_gridview_item, null);
			vh = new ViewHolder();
			vh.title = (TextView) convertView
					.findViewById(R.id.txt_bs_item_title);
			vh.cover = (ImageView) convertView.findViewById(R.id.iv_bs_item_img);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		Bitmap cachedImage = null;
		// 由相应的数据源显示UI
		if (currentBook != null){
			//判断缓存是否有图片数据
			cachedImage= CommonUtil.loadCachedBitmap(currentBook.getBookId());
			// A cached cover hides the title, since a recycled row may still show the previous
			// book's; without one the book name is shown over the default cover.
			if (cachedImage != null) {
				vh.cover.setImageBitmap(cachedImage);
				vh.title.setVisibility(View.GONE);
			} else {//取默认图片
					vh.title.setText(books.get(position).getBookName());
					vh.title.setVisibility(View.VISIBLE);
					// The cast needs default_cover to resolve to a BitmapDrawable.
					Drawable defaultCover = activity.getResources().getDrawable(R.drawable.default_cover);
					cachedImage = ((BitmapDrawable)defaultCover).getBitmap();
					vh.cover.setImageBitmap(cachedImage);
				}
			}

		return convertView;
	}

	/**
	 * Returns true only after setting the bitmap itself. For any other pair of view and data it
	 * returns false, so SimpleAdapter binds those with its own default handling.
	 */
	@Override
	public boolean setViewValue(View view, Object data, String textRepresentation) {
		boolean flag = false;
		// 重写setViewValue方法，为SimpleAdapter绑定图片
		if (view instanceof ImageView && data instanceof Bitmap) {
			ImageView iv = (ImageView) view;
			iv.setImageBitmap((Bitmap) data);
			flag = true;
		}
		return flag;
	}
}
