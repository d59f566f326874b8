/*
 * Thin static wrappers over android.util.Log; the one-argument forms use a fixed tag.
 */
package com.dallanex.creditcard.android;

import android.util.Log;

/**
 * Debug output through android.util.Log, one method per level.
 */
public class DebugLog {

	private static final String TAG = "Dallanex";

	public static void log(String msg) {
		log(TAG, msg);
	}

	public static void log(String tag, String msg) {
		// String.valueOf turns a null message into the text "null" before logging.
		Log.d(tag, String.valueOf(msg));
	}

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
