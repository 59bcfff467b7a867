package com.prisarex.player.util;

import android.util.Log;

/**
 * The app's debug log: one line at debug level under the tag "InMi".
 */
public class Logger {

	private static final String TAG = "InMi";

	private Logger() {
	}

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
