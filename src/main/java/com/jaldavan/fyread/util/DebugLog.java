/*
 * Holds two constant flags and static logging and alert methods with empty bodies, so callers such
 * as the HTTP helper's exception handlers produce no output through them.
 */
package com.jaldavan.fyread.util;

import android.app.Activity;
import android.content.Context;

// Logging and alert hooks; all of them do nothing in this build.
public class DebugLog {
	public static final boolean LOG = true;
	public static final boolean flag = false;

	public static void d(String tag, String msg) {
	}
	/**
	 * An Activity argument binds to this overload and any other Context to the next one, because
	 * Java picks the most specific parameter type.
	 */
	public static void alert(Activity context, final String s) {
	}
	public static void alert(Context context, final String s) {
	}
	public static void v(String tag, String msg) {
	}

	public static void e(String tag, String msg) {
	}

	public static void error(String tag, String msg) {
	}

	public static void u(String tag, String msg) {
	}

	public static void i(String tag, String msg) {
	}

	public static void info(String tag, String msg) {
	}

	public static void println(String message) {
	}
}
