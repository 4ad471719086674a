/*
 * Shows the reading settings screen and keeps it in step with the "fyread_preferences" store. The
 * store holds the page-turn animation under "trun_anim" and two on/off switches under "is_volume"
 * and "is_light". onCreate calls bindViews first and then loadSettings, which paints the saved
 * state and registers this activity as the click listener for every control. prefs is assigned
 * only in loadSettings, so onClick relies on that call having run. Each click writes the new value
 * with a synchronous commit and repaints the matching control; MobclickAgent is told about the
 * activity's lifecycle.
 */
package com.jaldavan.fyread.bookshelf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldavan.fyread.R;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("ResourceAsColor") 
public class SettingActivity extends Activity implements OnClickListener {
	
	private ImageView backButton;
	private TextView titleView;
	private TextView noneText;
	private TextView spliceText;
	private TextView sliceText;
	
	private Button volumeButton;
	private Button lightButton;
	private SharedPreferences prefs;
	/**
	 * The same object as this, passed to the MobclickAgent calls.
	 */
	private Activity self = this;

	/**
	 * Highlights one of the three option texts for the value "none", "sploce" or "slice" and greys
	 * the other two. Any other string leaves every option as it was. "sploce" is the value used
	 * for the splice option throughout this class.
	 */
	private void applyAnimStyle(String anim) {
		if (anim.equals("none")) {
			noneText.setBackgroundResource(R.drawable.option_selected);
			noneText.setTextColor(Color.WHITE);
			
			sliceText.setTextColor(getResources().getColor(R.color.gray));
			spliceText.setTextColor(getResources().getColor(R.color.gray));
			sliceText.setBackgroundResource(R.drawable.option_normal);
			spliceText.setBackgroundResource(R.drawable.option_normal);
		} else if (anim.equals("sploce")) {
			spliceText.setBackgroundResource(R.drawable.option_selected);
			spliceText.setTextColor(Color.WHITE);
			
			sliceText.setTextColor(getResources().getColor(R.color.gray));
			noneText.setTextColor(getResources().getColor(R.color.gray));
			sliceText.setBackgroundResource(R.drawable.option_normal);
			noneText.setBackgroundResource(R.drawable.option_normal);
		} else if (anim.equals("slice")) {
			sliceText.setBackgroundResource(R.drawable.option_selected);
			sliceText.setTextColor(Color.WHITE);
			
			spliceText.setTextColor(getResources().getColor(R.color.gray));
			noneText.setTextColor(getResources().getColor(R.color.gray));
			spliceText.setBackgroundResource(R.drawable.option_normal);
			noneText.setBackgroundResource(R.drawable.option_normal);
		}
	}

	/**
	 * Must run after setContentView and before loadSettings, because loadSettings uses every field
	 * set here.
	 */
	protected void bindViews() {
		titleView = (TextView) findViewById(R.id.back_text);
		backButton = (ImageView) findViewById(R.id.back_button);
		// 动画样式
		spliceText = (TextView) findViewById(R.id.scroll_splice);
		noneText = (TextView) findViewById(R.id.scroll_none);
		sliceText = (TextView) findViewById(R.id.scroll_slice);
		// 软件设置
		volumeButton = (Button) findViewById(R.id.is_volume);
		lightButton = (Button) findViewById(R.id.is_light);
	}

	/** 读取配置信息 **/
	protected void loadSettings() {
		// A stored "trun_anim" value other than the three known ones matches no branch below, so
		// no option gets highlighted.
		prefs = getSharedPreferences("fyread_preferences",MODE_PRIVATE);
		titleView.setText(getResources().getString(R.string.read_setting_title));
		
		//初始动画样式
		if (prefs.getString("trun_anim", "none").equals("none")) {
			applyAnimStyle("none");
		} else if (prefs.getString("trun_anim", "none").equals("sploce")){
			applyAnimStyle("sploce");
		} else if (prefs.getString("trun_anim", "none").equals("slice")) {
			applyAnimStyle("slice");
		}
		//初始音量翻页按钮
		if (prefs.getBoolean("is_volume", false)) {
			// Both switches show as off when their key has never been written, because the default
			// is false.
			volumeButton.setBackgroundResource(R.drawable.switch_on);
		}else {
			volumeButton.setBackgroundResource(R.drawable.switch_off);
		}
		//初始是否随光线亮度变化
		if (prefs.getBoolean("is_light", false)) {
			lightButton.setBackgroundResource(R.drawable.switch_on);
		}else {
			lightButton.setBackgroundResource(R.drawable.switch_off);
		}
		
		backButton.setOnClickListener(this);
		
		spliceText.setOnClickListener(this);
		noneText.setOnClickListener(this);
		sliceText.setOnClickListener(this);
		
		volumeButton.setOnClickListener(this);
		lightButton.setOnClickListener(this);
	}

	/**
	 * Each settings control reaches this single handler, and the view id chooses the action.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.scroll_none:
			prefs.edit().putString("trun_anim", "none").commit();
			applyAnimStyle("none");
			break;
		case R.id.scroll_slice:
			prefs.edit().putString("trun_anim", "slice").commit();
			applyAnimStyle("slice");
			break;
		case R.id.scroll_splice:
			// The splice option is stored as "sploce", the exact string that loadSettings and
			// applyAnimStyle compare against.
			prefs.edit().putString("trun_anim", "sploce").commit();
			applyAnimStyle("sploce");
			break;

		case R.id.is_light:
			// The toggle reads the stored value, not the button's look, so the preference alone
			// decides the next state.
			if (prefs.getBoolean("is_light", false)) {
				prefs.edit().putBoolean("is_light", false).commit();
				lightButton.setBackgroundResource(R.drawable.switch_off);
			} else {
				prefs.edit().putBoolean("is_light", true).commit();
				lightButton.setBackgroundResource(R.drawable.switch_on);
			}
			break;
		case R.id.is_volume:
			if (prefs.getBoolean("is_volume", false)) {
				prefs.edit().putBoolean("is_volume", false).commit();
				volumeButton.setBackgroundResource(R.drawable.switch_off);
			} else {
				prefs.edit().putBoolean("is_volume", true).commit();
				volumeButton.setBackgroundResource(R.drawable.switch_on);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(self);
		setContentView(R.layout.read_book_setting);
		// bindViews must come before loadSettings, which reads the bound views and sets their
		// listeners.
		bindViews();
		loadSettings();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onResume call below so that MobclickAgent sees both ends of each visible
		// session.
		MobclickAgent.onPause(self);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(self);
	}
}
