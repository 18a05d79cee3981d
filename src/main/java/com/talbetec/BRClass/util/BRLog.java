package com.talbetec.BRClass.util;

import android.util.Log;

/**
 * The library's log helper: every message goes to the Android log under one tag.
 */
public class BRLog {
	/**
	 * With one tag, filtering the log by "BRClass" shows every message this helper writes.
	 */
	private static final String TAG = "BRClass";

	public static void e(String _msg) {
		Log.e(TAG, _msg);
	}

	public static void i(String _msg) {
		Log.i(TAG, _msg);
	}

	public static void v(String _msg) {
		Log.v(TAG, _msg);
	}
}
