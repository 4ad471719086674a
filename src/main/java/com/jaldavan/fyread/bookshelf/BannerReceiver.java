/*
 * Reacts to a broadcast whose boolean extra "isbannerService" is true. It loads the bitmap held by
 * BannerHolder into the shelf activity's banner image and makes the banner layout visible. It then
 * records two values in the activity's preferences: that a banner has been shown, and the id of
 * the image shown. A broadcast without that extra, or with it set to false, changes nothing.
 */
package com.jaldavan.fyread.bookshelf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.jaldavan.fyread.util.BannerHolder;

class BannerReceiver extends BroadcastReceiver {
  BannerReceiver(BookShelfActivity activity) {
    this.activity = activity;
  }

  final BookShelfActivity activity;

  @Override
  public void onReceive(Context context, Intent intent) {
    boolean isBannerService = intent.getBooleanExtra("isbannerService", false);
    if (isBannerService) {
      if (activity.bannerLayout.getVisibility() == View.VISIBLE) {
        activity.bannerLayout.setVisibility(View.GONE);
      }
      Bitmap bannerBitmap = BannerHolder.getInstance().getBitmap();
      activity.bannerImage.setImageBitmap(bannerBitmap);
      activity.bannerLayout.setVisibility(View.VISIBLE);
      // 保存第一次显示广告图片的状态
      activity.prefs.edit().putBoolean("is_show_banner", true)
          .commit();
      activity.prefs.edit()
          .putInt("imageid", BannerHolder.getInstance().getImageId())
          .commit();
    }
  }
}
