/*
 * Holds the reader's theme resource ids and its stored background and mode settings.
 * selectTheme(code) fills seven resource-id fields for one of five themes and returns the same
 * object, so a getter can be chained onto it; those getters only return the ids. The background,
 * background type and eye and night flags are kept in the SharedPreferences given at construction.
 * Each setter stores its value in a field and commits it at once. Each getter reads the preference
 * again on every call, so the fields mostly cache the last value, and the string fields also act
 * as fallbacks.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.content.SharedPreferences;

import com.jaldavan.fyread.R;

public class BackgroundSettings {
  /**
   * Every key below is read and written through this instance, so it must be non-null before any
   * getter or setter runs.
   */
  SharedPreferences preferences;
  int closeCommentBg;
  int topTextColor;
  int themeButtonBg;
  int eggIcon;
  int roseIcon;
  int pageBgColor;
  int pageTextColor;

  private String bgType = "";
  private String lastBgType = "";

  private boolean eyeOpen = false;
  private boolean nightOpen = false;
  private int background = 0;
  private int lastBackground = 0;

  public BackgroundSettings(SharedPreferences sp) {
    preferences = sp;
  }

  /**
   * Codes 0 to 4 pick a theme. The switch has no default, so any other code leaves all seven
   * fields as they were, which is zero on a new instance. Because it returns this, a call such as
   * selectTheme(2).getPageBgColor() gives R.color.roadbook_bg2.
   */
  public BackgroundSettings selectTheme(int code) {
    switch (code) {
      case 0:
        closeCommentBg = R.drawable.close_comment_theme0;
        topTextColor = R.color.roadbook_toptext0;
        themeButtonBg = R.drawable.theme_button_theme0;
        eggIcon = R.drawable.send_egg_theme0;
        roseIcon = R.drawable.send_rose_theme0;
        pageBgColor = R.color.roadbook_bg0;
        pageTextColor = R.color.roadbook_text0;
        break;
      case 1:
        closeCommentBg = R.drawable.close_comment_theme1;
        topTextColor = R.color.roadbook_toptext1;
        themeButtonBg = R.drawable.theme_button_theme1;
        eggIcon = R.drawable.send_egg_theme1;
        roseIcon = R.drawable.send_rose_theme1;
        pageBgColor = R.color.roadbook_bg1;
        pageTextColor = R.color.roadbook_text1;
        break;
      case 2:
        closeCommentBg = R.drawable.close_comment_theme2;
        topTextColor = R.color.roadbook_toptext2;
        themeButtonBg = R.drawable.theme_button_theme2;
        eggIcon = R.drawable.send_egg_theme2;
        roseIcon = R.drawable.send_rose_theme2;
        pageBgColor = R.color.roadbook_bg2;
        pageTextColor = R.color.roadbook_text2;
        break;
      case 3:
        closeCommentBg = R.drawable.close_comment_theme3;
        topTextColor = R.color.roadbook_toptext3;
        themeButtonBg = R.drawable.theme_button_theme3;
        eggIcon = R.drawable.send_egg_theme3;
        roseIcon = R.drawable.send_rose_theme3;
        pageBgColor = R.color.roadbook_bg3;
        pageTextColor = R.color.roadbook_text3;
        break;
      case 4:
        closeCommentBg = R.drawable.close_comment_theme4;
        topTextColor = R.color.roadbook_toptext4;
        themeButtonBg = R.drawable.theme_button_theme4;
        eggIcon = R.drawable.send_egg_theme4;
        roseIcon = R.drawable.send_rose_theme4;
        // Theme 4 sets no page background resource: the field is 0, so getPageBgColor returns 0
        // after selectTheme(4).
        pageBgColor = 0;
        pageTextColor = R.color.roadbook_text4;
        break;
    }
    return this;
  }

  public int getCloseCommentBg() {
    return closeCommentBg;
  }

  public void setLastBackground(int lastBackground) {
    this.lastBackground = lastBackground;
    // commit() writes synchronously, so the value is stored before the method returns; every
    // setter below works the same way.
    preferences.edit().putInt("lastbackground", lastBackground).commit();
  }

  public int getTopTextColor() {
    return topTextColor;
  }

  public int getThemeButtonBg() {
    return themeButtonBg;
  }

  public int getEggIcon() {
    return eggIcon;
  }

  public int getRoseIcon() {
    return roseIcon;
  }

  public int getPageBgColor() {
    return pageBgColor;
  }

  public int getPageTextColor() {
    return pageTextColor;
  }

  public String getBgType() {
    // The fallback is the in-memory bgType, which is "" until setBgType or a stored value sets it,
    // so an unset key gives "" on a fresh instance.
    bgType = preferences.getString("bg_type", bgType);
    return bgType;
  }

  public int getBackground() {
    // An unset key gives 4, as getLastBackground does, which is also the highest code selectTheme
    // accepts.
    background = preferences.getInt("background", 4);
    return background;
  }

  public int getLastBackground() {
    lastBackground = preferences.getInt("lastbackground", 4);
    return lastBackground;
  }

  public boolean isEyeOpen() {
    // Defaults to true when the key has never been written.
    eyeOpen = preferences.getBoolean("bg_type_eye_isOpen", true);
    return eyeOpen;
  }

  /** Eye care off: "bg_type_eye_isOpen" is stored inverted (true = off). */
  public boolean isScreenModeClosed() {
    return isEyeOpen();
  }

  public boolean isNightOpen() {
    nightOpen = preferences.getBoolean("bg_type_night_isOpen", false);
    return nightOpen;
  }

  public String getLastBgType() {
    // The fallback is the current bgType field, not the stored "bg_type" value, so it depends on
    // whether getBgType or setBgType has run on this instance.
    lastBgType = preferences.getString("lastbg_type", bgType);
    return lastBgType;
  }

  public void setEyeOpen(boolean eyeOpen) {
    this.eyeOpen = eyeOpen;
    preferences.edit().putBoolean("bg_type_eye_isOpen", eyeOpen).commit();
  }

  public void setNightOpen(boolean nightOpen) {
    this.nightOpen = nightOpen;
    preferences.edit().putBoolean("bg_type_night_isOpen", nightOpen).commit();
  }

  public void setBgType(String bgType) {
    this.bgType = bgType;
    preferences.edit().putString("bg_type", bgType).commit();
  }

  public void setLastBgType(String lastBgType) {
    this.lastBgType = lastBgType;
    preferences.edit().putString("lastbg_type", lastBgType).commit();
  }

  public void setBackground(int background) {
    this.background = background;
    preferences.edit().putInt("background", background).commit();
  }
}
