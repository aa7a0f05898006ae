/*
 * Static helpers only: the private constructor stops instances, and each method hands its
 * arguments unchanged to the Log method of the same name.
 */
package com.cyreTra.Util;

import android.util.Log;

import com.cyreTra.Main_greene.BuildConfig;

/**
 * Thin wrapper over android.util.Log. Nothing is logged when BuildConfig.DEBUG is false.
 */
public final class MyLog {

	private MyLog() {
	}

	public static void d(String tag, String msg) {
		if (BuildConfig.DEBUG)
			Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (BuildConfig.DEBUG)
			Log.e(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (BuildConfig.DEBUG)
			Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		if (BuildConfig.DEBUG)
			Log.w(tag, msg);
	}

	/**
	 * Logs the throwable alone, with no message text.
	 */
	public static void w(String tag, Throwable tr) {
		if (BuildConfig.DEBUG)
			Log.w(tag, tr);
	}
}
