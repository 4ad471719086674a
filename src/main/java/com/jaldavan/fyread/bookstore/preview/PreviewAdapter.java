/*
 * PagerAdapter over PreviewActivity.urls in which each page's View is also its key object.
 * instantiateItem inflates and attaches a page and starts a PreviewImageTask for it, and
 * destroyItem detaches the page again.
 */
package com.jaldavan.fyread.bookstore.preview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jaldavan.fyread.R;

/**
 * One page per image url; each page downloads its image when created.
 */
class PreviewAdapter extends PagerAdapter {

	final PreviewActivity activity;

	PreviewAdapter(PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.urls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// An identity check is enough, because instantiateItem returns the view itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View item = activity.getLayoutInflater().inflate(R.layout.preview_item, container, false);
		container.addView(item);
		// A page that is created again after being destroyed downloads its image again, since the
		// adapter keeps no cache.
		new PreviewImageTask(item).execute(activity.urls.get(position));
		return item;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
