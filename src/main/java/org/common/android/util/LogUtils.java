/*
 * Every message goes through String.valueOf, so null logs as "null", and is written under the tag
 * "inmi". The many method names all end in d (debug), info, warn or error, and each toast method
 * goes through show(Context, Object), which logs before it shows.
 */
package org.common.android.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.prisarex.inmi.AppContext;

/**
 * The app's one log and toast helper. DebugConfig, ToastHelper and ToastUtils are the same
 * helper under the other names that callers use.
 */
public class LogUtils {

	private static final String TAG = "inmi";

	public static boolean debugEnabled;

	public static void setEnabled(boolean enabled) {
		debugEnabled = enabled;
	}

	public static void d(Object msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void debug(Object msg) {
		d(msg);
	}

	public static void log(Object msg) {
		d(msg);
	}

	public static void dump(Object msg) {
		d(msg);
	}

	public static void logUserType(Object msg) {
		d("usertype " + msg);
	}

	public static void info(Object msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void warn(Object msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void error(Object msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(Object msg) {
		error(msg);
	}

	public static void logError(Object msg) {
		error(msg);
	}

	/** Logs the method that called the caller. */
	public static void trace() {
		StackTraceElement[] stack = new Throwable().getStackTrace();
		// Index 0 is trace itself, so index 1 is the frame that called trace; an empty string is
		// logged if the stack is that short.
		d(stack.length > 1 ? stack[1].toString() : "");
	}

	public static Toast makeText(Context context, String text, int duration) {
		return Toast.makeText(context, text, duration);
	}

	public static void show(Context context, Object text) {
		d(text);
		// Without a context the text is only logged; Toast.makeText needs a thread with a Looper,
		// such as the main thread.
		if (context != null) {
			makeText(context, String.valueOf(text), Toast.LENGTH_SHORT).show();
		}
	}

	public static void show(Object text) {
		// This uses the application context from AppContext, so callers need not hold one.
		show(AppContext.getContext(), text);
	}

	public static void toast(Context context, Object text) {
		show(context, text);
	}

	public static void toast(Object text) {
		show(text);
	}

	public static void showToast(Context context, Object text) {
		show(context, text);
	}

	public static void showToast(Object text) {
		show(text);
	}

	public static void showText(Object text) {
		show(text);
	}

	public static void showMessage(Object text) {
		show(text);
	}

	public static void print(Object text) {
		show(text);
	}
}
