/*
 * Logs the user out. It clears the web view cache, stores false for two boolean preference keys
 * and closes the database, then dismisses the dialog, finishes the activity and kills the process.
 */
package com.jaldavan.fyread.bookshelf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.jaldavan.fyread.database.DatabaseBase;
import com.jaldavan.fyread.view.ActionDialog;

class LogoutClickListener implements View.OnClickListener {
    final BookShelfActivity activity;
    private final Context context;
    private final ActionDialog dialog;

    LogoutClickListener(BookShelfActivity activity, Context context, ActionDialog dialog) {
        this.activity = activity;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.clearWebViewCache();
        SharedPreferences prefs = this.context.getSharedPreferences("fyread_preferences", Context.MODE_PRIVATE);
        // commit() writes synchronously, so both flags are saved before killProcess ends the
        // process.
        prefs.edit().putBoolean("fyread_preferences", false).commit();
        prefs.edit().putBoolean("islogin", false).commit();
        DatabaseBase.close();
        this.dialog.dismiss();
        activity.finish();
        // Comes last because no code runs after the process is killed.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
