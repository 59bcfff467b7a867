/*
 * Static logging wrapper that writes to the Android log under the tag PlayManager, gated by two
 * process-wide switches that both start off. Nothing is printed unless logging is enabled, and
 * verbose output also needs the verbose switch; it is then printed at DEBUG priority.
 */
package com.prisarex.player.toast;

import android.util.Log;

public final class PlayLog {

	private PlayLog() {
		// no instances
	}

	private static final String ERROR_FORMAT = "%1$s\n%2$s";

	private static volatile boolean verboseEnabled = false;

	public static void setVerboseEnabled(boolean verboseEnabled) {
		PlayLog.verboseEnabled = verboseEnabled;
	}

	public static void setLoggingEnabled(boolean loggingEnabled) {
		PlayLog.loggingEnabled = loggingEnabled;
	}

	/**
	 * 日志开关，默认关闭
	 */
	private static volatile boolean loggingEnabled = false;

	@Deprecated
	public static void enableLogging() {
		setLoggingEnabled(true);
	}

	@Deprecated
	public static void disableLogging() {
		setLoggingEnabled(false);
	}

	public static void verbose(String message, Object... args) {
		if (verboseEnabled) {
			print(Log.DEBUG, null, message, args);
		}
	}

	public static void info(String message, Object... args) {
		print(Log.INFO, null, message, args);
	}

	public static void warn(String message, Object... args) {
		print(Log.WARN, null, message, args);
	}

	public static void error(Throwable t) {
		print(Log.ERROR, t, null);
	}

	public static void error(String message, Object... args) {
		print(Log.ERROR, null, message, args);
	}

	public static void error(Throwable t, String message, Object... args) {
		print(Log.ERROR, t, message, args);
	}

	private static void print(int priority, Throwable t, String message,
			Object... args) {
		if (loggingEnabled) {
			// Format args are applied only when some are passed, so a message containing % with no
			// args is printed unchanged.
			if (args.length > 0)
				message = String.format(message, args);
			if (t != null) {
				// With a throwable but no message, the throwable's own message is used; its stack
				// trace is then appended after a newline.
				if (message == null)
					message = t.getMessage();
				message = String.format(ERROR_FORMAT, message,
						Log.getStackTraceString(t));
			}

			Log.println(priority, "PlayManager", message);

		}

	}
}
