package cn.prisarex.util;

import android.util.Log;

/**
 * Debug log of the TV-box protocol: one line per call, at debug level under the given tag.
 */
public class Logger {

	private Logger() {
	}

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
