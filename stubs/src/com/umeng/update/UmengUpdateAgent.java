/*
 * Stand-in for Umeng's UmengUpdateAgent (com.umeng.update), which no registry serves.
 * Written from how the app calls it; it is not Umeng's code, and it asks no server.
 *
 * Every check answers "no update": update() and forceUpdate() call the listener set with
 * setUpdateListener with status 1 (no update) and a null response. The answer is posted to the
 * main thread, as a network answer would arrive, and goes to the listener set at that time: the
 * app sets its listener right after starting the check. With no update there is no dialog, so
 * showUpdateDialog shows nothing and the dialog listener is never called.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener updateListener;
	private static UmengDialogButtonListener dialogListener;

	private UmengUpdateAgent() {
	}

	/** The automatic check (honours Umeng's settings in the real SDK). */
	public static void update(Context context) {
		answerNoUpdate();
	}

	/** The check the user asked for. */
	public static void forceUpdate(Context context) {
		answerNoUpdate();
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
		dialogListener = listener;
	}

	/** There is never an update to show. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}

	private static void answerNoUpdate() {
		new Handler(Looper.getMainLooper()).post(() -> {
			UmengUpdateListener listener = updateListener;
			if (listener != null) {
				listener.onUpdateReturned(STATUS_NO_UPDATE, null);
			}
		});
	}
}
