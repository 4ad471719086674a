package com.jaldavan.fyread.bookshelf.readbook;

import android.content.SharedPreferences;

import com.jaldavan.fyread.R;

public class BackgroundSettings {
  SharedPreferences preferences;
  int bgDrawable;
  int textColor;
  int bgIcon;
  int nightIcon;
  int selectedIcon;
  int titleColor;
  int subtitleColor;

  private String bgType = "";
  private String lastBgType = "";

  private boolean eyeOpen = false;
  private boolean nightOpen = false;
  private int background = 0;
  private int lastBackground = 0;

  public BackgroundSettings(SharedPreferences sp) {
    preferences = sp;
  }

  public BackgroundSettings selectTheme(int code) {
    switch (code) {
      case 0:
        bgDrawable = R.drawable.close_comment_theme0;
        textColor = R.color.roadbook_toptext0;
        bgIcon = R.drawable.theme_button_theme0;
        nightIcon = R.drawable.send_egg_theme0;
        selectedIcon = R.drawable.send_rose_theme0;
        titleColor = R.color.roadbook_bg0;
        subtitleColor = R.color.roadbook_text0;
        break;
      case 1:
        bgDrawable = R.drawable.close_comment_theme1;
        textColor = R.color.roadbook_toptext1;
        bgIcon = R.drawable.theme_button_theme1;
        nightIcon = R.drawable.send_egg_theme1;
        selectedIcon = R.drawable.send_rose_theme1;
        titleColor = R.color.roadbook_bg1;
        subtitleColor = R.color.roadbook_text1;
        break;
      case 2:
        bgDrawable = R.drawable.close_comment_theme2;
        textColor = R.color.roadbook_toptext2;
        bgIcon = R.drawable.theme_button_theme2;
        nightIcon = R.drawable.send_egg_theme2;
        selectedIcon = R.drawable.send_rose_theme2;
        titleColor = R.color.roadbook_bg2;
        subtitleColor = R.color.roadbook_text2;
        break;
      case 3:
        bgDrawable = R.drawable.close_comment_theme3;
        textColor = R.color.roadbook_toptext3;
        bgIcon = R.drawable.theme_button_theme3;
        nightIcon = R.drawable.send_egg_theme3;
        selectedIcon = R.drawable.send_rose_theme3;
        titleColor = R.color.roadbook_bg3;
        subtitleColor = R.color.roadbook_text3;
        break;
      case 4:
        bgDrawable = R.drawable.close_comment_theme4;
        textColor = R.color.roadbook_toptext4;
        bgIcon = R.drawable.theme_button_theme4;
        nightIcon = R.drawable.send_egg_theme4;
        selectedIcon = R.drawable.send_rose_theme4;
        titleColor = 0;
        subtitleColor = R.color.roadbook_text4;
        break;
    }
    return this;
  }

  public int getBgDrawable() {
    return bgDrawable;
  }

  public void setLastBackground(int lastBackground) {
    this.lastBackground = lastBackground;
    preferences.edit().putInt("lastbackground", lastBackground).commit();
  }

  public int getTextColor() {
    return textColor;
  }

  public int getBgIcon() {
    return bgIcon;
  }

  public int getNightIcon() {
    return nightIcon;
  }

  public int getSelectedIcon() {
    return selectedIcon;
  }

  public int getTitleColor() {
    return titleColor;
  }

  public int getSubtitleColor() {
    return subtitleColor;
  }

  public String getBgType() {
    bgType = preferences.getString("bg_type", bgType);
    return bgType;
  }

  public int getBackground() {
    background = preferences.getInt("background", 4);
    return background;
  }

  public int getLastBackground() {
    lastBackground = preferences.getInt("lastbackground", 4);
    return lastBackground;
  }

  public boolean isEyeOpen() {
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
