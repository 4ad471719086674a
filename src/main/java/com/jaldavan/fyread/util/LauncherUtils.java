/*
 * Manages the app's home-screen shortcut. findProviderAuthority scans every installed package's
 * content providers for one guarded by a given permission; hasShortcut uses it to find the
 * launcher's favorites provider and looks for a row titled with the short_cur string. addShortcut
 * broadcasts an install request whose shortcut starts this app's launch activity.
 */
package com.jaldavan.fyread.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcelable;

import com.jaldavan.fyread.R;

import java.util.List;

public class LauncherUtils {
	public static String findProviderAuthority(Context context, String permission) {
	    if (permission == null) {
	      return null;
	    }
	    // GET_PROVIDERS is required to fill packInfo.providers; without it the array is null and
	    // nothing matches.
	    List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
	    if (packInfos != null) {
	      for (PackageInfo packInfo : packInfos) {
	        ProviderInfo[] providerInfos = packInfo.providers;
	        if (providerInfos != null) {
	          for (ProviderInfo providerInfo : providerInfos) {
	            // The first match wins, in the order packages are returned, with the read
	            // permission tested before the write permission for each provider.
	            if (permission.equals(providerInfo.readPermission)) {
	              return providerInfo.authority;
	            }
	            if (permission.equals(providerInfo.writePermission)) {
	              return providerInfo.authority;
	            }
	          }
	        }
	      }
	    }
	    return null;
	  }
	public static void addShortcut(Context context ) {
		//创建快捷方式的Intent
		Intent shortCutIntent=new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		//点击快捷图片，运行程序主入口
		shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		// Kept as the name if looking up the application label throws.
		String shortcutName = context.getString(R.string.short_cur);
		try {
			PackageManager pm =context.getPackageManager();
			shortcutName = pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)).toString();
		} catch (Exception e) {
		}
		shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
		// Asks the launcher not to add a second icon when one with this name exists.
		shortCutIntent.putExtra("duplicate", false);
		Parcelable icon=Intent.ShortcutIconResource.fromContext(context,R.drawable.icon);
		shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		//发送广播
		context.sendBroadcast(shortCutIntent);
	}
	public static boolean hasShortcut(Context context)
	{
		  boolean isInstallShortcut=false;
		 //获得当前应用程序的名称
		 String title = context.getString(R.string.short_cur);
		  String authority = findProviderAuthority(context,
			          "com.android.launcher.permission.READ_SETTINGS");
		 final ContentResolver cr = context.getContentResolver();
		
		  String favoritesUrl = "content://"+authority+"/favorites?notify=true";
		  final Uri favoritesUri = Uri.parse(favoritesUrl);
		  final String[] projection = new String[] { "title", "iconResource" };
		  final String selection = "title=?";
		  // The trimmed title is bound to the title=? placeholder, so only rows whose title equals
		  // it exactly are counted.
		  final String clean = title.trim();
		  Cursor c = cr.query(favoritesUri, projection, selection,
		      new String[] { clean }, null);
		
		  // A null cursor, from a provider that cannot be resolved, counts as no shortcut; one or
		  // more matching rows counts as installed.
		  if (c != null && c.getCount() > 0) {
		    isInstallShortcut = true;
		  }
		return isInstallShortcut;
	}
}
