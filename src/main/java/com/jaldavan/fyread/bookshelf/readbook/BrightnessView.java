/*
 * Builds a settings panel with brightness up and down buttons, an auto switch and font size
 * buttons for the reading activity. Brightness is kept on a 0 to 255 scale, stored separately for
 * the open and closed screen mode reported by the activity's theme manager, and applied both to
 * the window attributes and to the system brightness setting. restoreSettings records the system
 * brightness and mode, switches the system to manual and applies the app's value; saveSettings
 * writes the recorded system values back. Font buttons step the size by 2 within the bounds given
 * by the setters, persist it and ask the activity to rebuild the reader.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.util.DebugLog;

public class BrightnessView extends RelativeLayout implements
		View.OnClickListener {
	private String tag = "BrightnessView";
	/**
	 * Static, so every instance shares it: 0 applies the app's own brightness, 1 applies the
	 * system brightness saved at restore time.
	 */
	private static int autoBrightnessState = 0;  //是否为自动调节的标志
    private SharedPreferences prefs;
    private TextView brightnessText;
    private  Button brightUpButton;
    private  Button brightDownButton;
    private ImageView autoSwitchView;
    /**
     * Fallback for the closed screen mode value; restoreBrightnessState replaces it with the
     * system brightness when the stored closed value is 0 or absent.
     */
    public static int defaultBrightness = 100;
    /**
     * 在sharedpreferences中保存亮度值的关键字
     */
    private static String brightnessKey = "sys_bright_value";
    /**
     * Created on the first getBrightnessParameters call and refilled from preferences on every
     * call after that.
     */
    BrightnessHolder brightnessHolder = null;
    private int fontSize;
    private TextView fontSizeText;
    private ReadBookActivity activity;
    private View rootView;
    /**
     * Both bounds stay 0 until setMinFontSize and setMaxFontsize are called, and the font buttons
     * and refreshFontSize compare against them.
     */
    private int minFontSize;
    private int maxFontSize;
    /**
     * initViews must run before initListeners, which attaches listeners to the buttons it found;
     * prefs is only set in initListeners.
     */
    public BrightnessView(ReadBookActivity context,int fontSize) {
    	
		super(context);
		this.activity = context;
		this.fontSize = fontSize;
		initViews();
		initListeners();
		
	} 
    /**
     * Reloads the value for the current mode, then shows it in tens: 130 gives 130/25=5, then 50;
     * 250 or more gives 100 with the brightest tag; 0 to 24, or any negative value, gives 0 with
     * the darkest tag.
     */
    public void refreshBrightnessText() {
    	getBrightnessParameters();
    	int num = 0;
		if(brightnessHolder.getBrightness() >= 0) {
			num = brightnessHolder.getBrightness() / 25;
    		num = num * 10;
    	}
    	brightnessText.setText(Integer.toString(num));
    	if(num == 100) {
    		brightnessText.setText(Integer.toString(num) + "(最亮)");
    	}else if(num == 0) {
    		brightnessText.setText(Integer.toString(num) + "(最暗)");
    	}
    	
    }
    private void initViews(){
    	// Inflated without a parent, then attached as this layout's only child at the end of the
    	// method.
    	rootView = LayoutInflater.from(activity).inflate(R.layout.bright_rl, null);
    	brightnessText = (TextView) rootView.findViewById(R.id.brightnessText);
    	brightUpButton = (Button) rootView.findViewById(R.id.bright_upButton);
    	brightDownButton = (Button) rootView.findViewById(R.id.bright_downButton);
    	autoSwitchView = (ImageView) rootView.findViewById(R.id.autoKaiguangNew);
    	
    	fontSizeText = (TextView) rootView.findViewById(R.id.font_Size);
    	fontSizeText.setText("当前字号： " + fontSize);
    	((Button) rootView.findViewById(R.id.providefontsize)).setOnClickListener(this);
    	((Button) rootView.findViewById(R.id.providefontsize_min)).setOnClickListener(this);
		addView(rootView);
    }
    private void initListeners(){
    	brightUpButton.setOnClickListener(this);
        brightDownButton.setOnClickListener(this);
        autoSwitchView.setOnClickListener(this);
        // Every preference read or write in this class goes through this object, so it must be set
        // before any brightness method runs.
        prefs = activity.getSharedPreferences("fyread_preferences", Context.MODE_PRIVATE);  //获取参数集合
    }
    /**
     * Writes the holder's value to the key that matches the current screen mode.
     */
    private void saveBrightnessPref() {
    	if(getScreenMode()) {
    		prefs.edit().putInt("open_screenmode_bright", brightnessHolder.getBrightness()).commit();
    	}else {
    		
    		prefs.edit().putInt("close_screenmode_bright", brightnessHolder.getBrightness()).commit();
    	}
    }
    
    /**
     * Open mode defaults to ReadBookActivity.eyeCareBrightnessDefault and closed mode to
     * defaultBrightness when no value is stored.
     */
    private void getBrightnessParameters() {
    	if(brightnessHolder == null) {
    		brightnessHolder = new BrightnessHolder(this);
    	}
    	if(getScreenMode()) {
    		brightnessHolder.setBrightness(prefs.getInt("open_screenmode_bright", ReadBookActivity.eyeCareBrightnessDefault));
    	}else {
    		brightnessHolder.setBrightness(prefs.getInt("close_screenmode_bright", defaultBrightness));
    	}
    }
    
    private boolean getScreenMode() {
    	return !activity.themeManager.isScreenModeClosed();
    }
    /**
     * 获取系统亮度
     */
    private int getSysScreenBrightness() {
    	// Stays 0 when the brightness setting is not found.
    	int brightness = 0;
    	try {
    		brightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
    	}catch(Settings.SettingNotFoundException e) {
    		e.printStackTrace();
    	}
        return brightness;
    }
    
    private int getSysScreenMode() {
    	// Any failure reads as the manual mode value.
    	int screenMode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
    	try {
    		screenMode = Settings.System.getInt(activity.getContentResolver(),Settings.System.SCREEN_BRIGHTNESS_MODE);
    	}catch(Exception e) {
    		
    	}
    	return screenMode;
    }
    /**
     * 保存系统亮度值
     */
    private void saveSysBrightness() {
    	// Captures the system brightness before this class overwrites it; getSaveSysScreenBright
    	// reads it back for auto mode and for the restore on exit.
    	int val = getSysScreenBrightness();
    	prefs.edit().putInt(brightnessKey, val).commit();
    }
    /**
     * 设置亮度值状态
     */
    private void toggleAutoBrightness() {
        // Flips between 0 and 1, updating the switch icon and persisting the new state; any other
        // value is left unchanged.
        if(autoBrightnessState==0) {
        	setAutoSwitchBackground(1);
            autoBrightnessState=1; 
            prefs.edit().putInt("system_auto_bright", 1).commit();
        } else if (autoBrightnessState==1) {
        	setAutoSwitchBackground(0);
            autoBrightnessState=0;
            prefs.edit().putInt("system_auto_bright", 0).commit();
        }
    }
    /**
     * 初始化亮度  包括软初始化和硬件
     */
    public void applySavedBrightness() {
         // Unlike setScreenBrightness, this writes the stored value to window and system without
         // the 10 to 250 clamp.
         ContentResolver resolver = activity.getContentResolver();
         getBrightnessParameters();
         setWindowBrightness(brightnessHolder.getBrightness());
         setSystemBrightness(resolver, brightnessHolder.getBrightness());
    }
    
    /**
     * 应用当前亮度控制
     * 
     */
    private void applyAutoBrightness() {
	    if(autoBrightnessState==0){	        
	        applyCurrentBrightness();
	    }else if(autoBrightnessState==1){
	    	// Uses the system brightness saved at restore time; when the saved screen width is 240
	    	// or less (240 if none is saved), 40 is added, so 100 becomes 140 before
	    	// setScreenBrightness clamps it.
	    	int val = getSaveSysScreenBright();
	    	int width = prefs.getInt("screenWidth", 240);
	        if(width <= 240)
	        	val = val+40;
	        Log.i("BrightnessView", "获取当前系统亮度值=="+val);
	        setScreenBrightness(val);   
	        prefs.edit().putInt("system_auto_bright", autoBrightnessState).commit();
	        // The label shows the holder's value, not the system value that was just applied.
	        setBrightnessDisplay(brightnessHolder.getBrightness());
	    }
    }
    /**
     * 应用保存的亮度
     */
    private void applyBrightnessDefault() {
        applyCurrentBrightness();
    }
    /**
     * 应用设定的亮度并刷新亮度显示
     */
    private void applyCurrentBrightness() {
    	setScreenBrightness(brightnessHolder.getBrightness());
    	setBrightnessDisplay(brightnessHolder.getBrightness());
	}
    /*  增加亮度的方法设置 */
    private void increaseBrightness() {
    	int brightness = brightnessHolder.getBrightness();
     	// Steps by 25 only while below 250, capped at 255: 240 becomes 255, which
     	// setScreenBrightness applies as 250 while the holder keeps 255; a further press does
     	// nothing.
     	if(brightness < 250)
    	{
    		brightness = Math.min(brightness + 25, 255);
    		brightnessHolder.setBrightness(brightness);
    		applyCurrentBrightness();
    		if(brightnessHolder.getBrightness() >= 250) {
    			DebugLog.info(tag, "-------------------->>>最高亮度");
    		}
    		saveBrightnessPref();
    	}
    }
    /* 减低亮度  */
    private void decreaseBrightness() {
    	int brightness = brightnessHolder.getBrightness();
    	if(brightness > 0)
    	{
    		// Steps down by 25, floored at 0; an applied value of 10 or less reaches the window
    		// and system as 10.
    		brightness = Math.max(brightness - 25, 0);
    		brightnessHolder.setBrightness(brightness);
    		applyCurrentBrightness();
    		if(brightnessHolder.getBrightness() <= 25) {
        		DebugLog.info(tag, "-------------------->>>最低亮度");
        	}
    		saveBrightnessPref();
    	}
    }
    
    /**
     * 设置当前窗口的亮度。被applySavedBrightness()和setScreenBrightness(int)调用
     */
    public void setWindowBrightness(int val) {
		WindowManager.LayoutParams lpWindowManager = activity.getWindow().getAttributes();
		// Scales 0 to 255 into the window's 0 to 1 fraction, e.g. 128 gives about 0.5.
		lpWindowManager.screenBrightness = (float)val/ 255f;
		activity.getWindow().setAttributes(lpWindowManager);
    }
    /**
     * 设置屏幕亮度 同时进行硬件和软件初始化亮度
     * 
     */
    public void setScreenBrightness(int val) {
    	
        ContentResolver resolver = activity.getContentResolver();
        // Values of 10 or less become 10 and 255 or more become 250; 251 to 254 pass unchanged.
        if (val<=10) val=10;
        if (val>=255) val=250;
        setWindowBrightness(val);
        setSystemBrightness(resolver, val);
    }
    
    private void setSysScreenMode(int val) {
    	try {
    		Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, val);
    	}catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    private static void setSystemBrightness(ContentResolver context,int value) {
    	Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    	// Writes the system setting, then notifies observers of that setting's URI so they see the
    	// change.
    	Settings.System.putInt(context, Settings.System.SCREEN_BRIGHTNESS, value);
    	context.notifyChange(uri, null);
    }
    /**
     * 设置自动亮度开关的背景（开或关）
     */
    private void setAutoSwitchBackground(int state) {
    	if(1==state) {
    		autoSwitchView.setBackgroundResource(R.drawable.ic_music_on);
    	} else if (state==0) {
    		autoSwitchView.setBackgroundResource(R.drawable.ic_music_off);
    	}
    }
    /**
     * 设置亮度的显示
     */
    private void setBrightnessDisplay(int val) {
    	// Same tens mapping as refreshBrightnessText, but for the given value: 75 gives 30, 255
    	// gives 100 with the brightest tag.
    	int num = 0;
    	if(val >= 0) {
    		num = val / 25;
    		num = num * 10;
    	}
    	brightnessText.setText(Integer.toString(num));
    	if(num == 100) {
    		brightnessText.setText(Integer.toString(num) + "(最亮)");
    	}else if(num == 0) {
    		brightnessText.setText(Integer.toString(num) + "(最暗)");
    	}
    }

    /**
     * 对亮度进行初始化
     * 分别初始化软件和硬件
     */
    public void restoreBrightnessState() {
    	// Order matters: the system mode is recorded and set to manual first, the closed mode
    	// default is replaced before getBrightnessParameters reads it, and the system brightness
    	// is saved before the app's value overwrites it.
    	saveSysScreenMode();
    	int brightnessClose = prefs.getInt("close_screenmode_bright", 0);
    	if(brightnessClose == 0) {
    		defaultBrightness = getSysScreenBrightness();
    	}
    	getBrightnessParameters();
        int autoB = prefs.getInt("system_auto_bright", 0);
        saveSysBrightness();
        	// A stored state other than 0 or 1 applies nothing and leaves the static state as it
        	// was.
        	if (autoB==0) {
        		autoBrightnessState=0;
        		setAutoSwitchBackground(0);
        		applyBrightnessDefault();
        	} else if (autoB==1) {
        		autoBrightnessState=1;
        		setAutoSwitchBackground(1);
        		applyAutoBrightness();
        	}
     }
    
    private void saveSysScreenMode() {
    	int screenMode = getSysScreenMode();
    	// If the system was automatic, record that and switch to manual so the sensor does not override
    	// values written here. Otherwise record manual.
    	if(autoModeValue == screenMode) {
    		prefs.edit().putInt("SysScreenMode", screenMode).commit();
    		setSysScreenMode(manualModeValue);
    	}else {
    		prefs.edit().putInt("SysScreenMode", manualModeValue).commit();
    	}
    }
    
    private void restoreSysScreenMode() {
    	// -1 means no mode was recorded, so the system mode is left as it is.
    	int syssm = prefs.getInt("SysScreenMode", -1);
    	if(syssm != -1) {
    		setSysScreenMode(syssm);
    	}
    	
    }
    public int autoModeValue = Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    public int manualModeValue = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
    /**
     * 恢复系统亮度值，如果程序运行时读取并改变了系统亮度，则此方法应该在程序退出时运行。
     */
    public void restoreSystemBrightness() {
    	restoreSysScreenMode();
    
         // If no system brightness was recorded, 0 is read here and written to the system setting.
         int val = getSaveSysScreenBright();
         ContentResolver resolver = activity.getContentResolver();
         setSystemBrightness(resolver, val);
    }
    
    /**
     * 获取系统保存的亮度值
     */
    public int getSaveSysScreenBright() {
    	int sysBright = prefs.getInt(brightnessKey, 0);
    	return sysBright;
    }
    
    /**
     * 设置字号字体
     */
    public void setFontSize(int size){
    	fontSize = size;
    }
    public void setMinFontSize(int minsize) {
    	minFontSize = minsize;
    }
    public void setMaxFontsize(int maxsize) {
    	maxFontSize = maxsize;
    }
    public void refreshFontSize() {
    	// Max is checked first, so when both bounds are equal the label carries the largest tag.
    	if(fontSize >= maxFontSize) {
    		fontSizeText.setText("当前字号： "+fontSize+"(最大)");
    	}else if(fontSize <= minFontSize) {
    		fontSizeText.setText("当前字号： "+fontSize+"(最小)");
    	}else{
    		fontSizeText.setText("当前字号： "+fontSize);
    	}
    }
    /**
     * 护眼模式切换后：读取该模式的亮度并应用
     */
    public void refreshEyeCareState() {
    	getBrightnessParameters();
    	applyAutoBrightness();
    }
    /**
     * onResume：保存系统亮度并应用本程序的亮度
     */
    public void restoreSettings() {
    	restoreBrightnessState();
    }
    /**
     * onPause：恢复系统亮度
     */
    public void saveSettings() {
    	restoreSystemBrightness();
    }
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.bright_upButton:   // 亮度调高
			// A manual step while auto is on first switches auto off, persisting 0 and updating
			// the icon.
			if(autoBrightnessState==1) toggleAutoBrightness();
			increaseBrightness();
			break;
		case R.id.bright_downButton: // 亮度调低
			if(autoBrightnessState==1) toggleAutoBrightness();
			decreaseBrightness();
			break;
		case R.id.autoKaiguangNew:
			// Toggles first, so the brightness applied follows the new state.
			toggleAutoBrightness();
	        applyAutoBrightness();
			break;
		case R.id.providefontsize:
			// Sizes above the maximum are refused; with a maximum of 30, 28 becomes 30 and is
			// tagged largest, while 30 stays 30.
			int value = fontSize + 2;
			if(value>maxFontSize)
				break;
			fontSize = value;
			prefs.edit().putInt("fontsize",fontSize).commit();
			// Runs after the new size is persisted, so the reader rebuild picks it up.
			activity.initReader();
			if(fontSize >= maxFontSize) {
				fontSizeText.setText("当前字号： "+String.valueOf(fontSize)+"(最大)");
			}else{
				fontSizeText.setText("当前字号： "+String.valueOf(fontSize));
			}
			break;
		case R.id.providefontsize_min:
			// Sizes below the minimum are refused; with a minimum of 12, 14 becomes 12 and is
			// tagged smallest.
			int count = fontSize - 2;
			if(count<minFontSize)
				break;
			fontSize = count;
			prefs.edit().putInt("fontsize",fontSize).commit();
			activity.initReader();
			if(fontSize <= minFontSize) {
				fontSizeText.setText("当前字号： "+fontSize+"(最小)");
			}else{
				fontSizeText.setText("当前字号： "+fontSize);
			}
			break;
			
		}
	}
}
