/*
 * Full-screen image viewer. onCreate reads the url list from the intent and gives this activity to
 * PreviewAdapter, which reads urls back from it. Page changes keep the "n/total" label current,
 * and a click on the back view ends the screen.
 */
package com.jaldavan.fyread.bookstore.preview;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jaldavan.fyread.R;

import java.util.ArrayList;

/**
 * 查看大图: extra "urls" 为图片地址, "index" 为起始位置(默认0), 左右滑动翻页
 */
public class PreviewActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	ArrayList<String> urls;
	private TextView pageText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview1);
		// urls must be set before the adapter is attached, because the adapter's getCount reads
		// it.
		urls = getIntent().getStringArrayListExtra("urls");
		pageText = (TextView) findViewById(R.id.tv_page);
		findViewById(R.id.preview_back).setOnClickListener(this);
		ViewPager pager = (ViewPager) findViewById(R.id.ll_viewpager);
		pager.setAdapter(new PreviewAdapter(this));
		pager.addOnPageChangeListener(this);
		pager.setCurrentItem(getIntent().getIntExtra("index", 0));
		// setCurrentItem does not call onPageSelected when the item is already current, as with
		// index 0, so the label is set once here.
		onPageSelected(pager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
		// Positions are zero-based, so position 0 of five urls shows "1/5".
		pageText.setText((position + 1) + "/" + urls.size());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
