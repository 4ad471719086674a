/*
 * Shows the umeng_union layout. onCreate gives the close view a listener that holds this activity,
 * so that listener can end the screen.
 */
package com.jaldavan.fyread.activitys;

import android.app.Activity;
import android.os.Bundle;

import com.jaldavan.fyread.R;

/**
 * 精品推荐 (设置页 update_layout); the close view finishes it.
 */
public class UmengUnionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umeng_union);
		findViewById(R.id.umeng_union_close).setOnClickListener(new UmengUnionCloseListener(this));
	}
}
