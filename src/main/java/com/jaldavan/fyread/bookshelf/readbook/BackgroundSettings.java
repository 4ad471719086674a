package com.jaldavan.fyread.bookshelf.readbook;

import android.content.SharedPreferences;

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
        bgDrawable = 2130837701;
        textColor = 2131099695;
        bgIcon = 2130837706;
        nightIcon = 2130837719;
        selectedIcon = 2130837729;
        titleColor = 2131099686;
        subtitleColor = 2131099690;
        break;
      case 1:
        bgDrawable = 2130837702;
        textColor = 2131099696;
        bgIcon = 2130837707;
        nightIcon = 2130837720;
        selectedIcon = 2130837730;
        titleColor = 2131099687;
        subtitleColor = 2131099691;
        break;
      case 2:
        bgDrawable = 2130837703;
        textColor = 2131099697;
        bgIcon = 2130837708;
        nightIcon = 2130837721;
        selectedIcon = 2130837731;
        titleColor = 2131099688;
        subtitleColor = 2131099692;
        break;
      case 3:
        bgDrawable = 2130837704;
        textColor = 2131099698;
        bgIcon = 2130837709;
        nightIcon = 2130837722;
        selectedIcon = 2130837732;
        titleColor = 2131099689;
        subtitleColor = 2131099693;
        break;
      case 4:
        bgDrawable = 2130837705;
        textColor = 2131099699;
        bgIcon = 2130837710;
        nightIcon = 2130837723;
        selectedIcon = 2130837733;
        titleColor = 0;
        subtitleColor = 2131099694;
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
