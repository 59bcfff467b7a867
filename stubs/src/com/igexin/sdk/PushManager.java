/*
 * Stand-in for the Getui push SDK's PushManager (com.igexin.sdk), which no registry serves.
 * Written from how the app calls it; it is not the SDK's code, and it talks to no push server.
 *
 * initialize(context) hands the app its client id the way the app's GetuiPushReceiver reads it: a
 * broadcast with the action "com.igexin.sdk.action.PUSH", limited to the app's own package,
 * whose extras are the int "action" = 10002 (client id ready) and the String "clientid". The
 * receiver has to be declared in the manifest with that action. The client id is a random UUID
 * made on the first initialize and kept in SharedPreferences, so it stays the same for the life
 * of the install. No pushed messages (action 10001) ever arrive.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

	private static final String ACTION = "com.igexin.sdk.action.PUSH";
	private static final int ACTION_CLIENT_ID = 10002;
	private static final String PREFS = "getui_push";
	private static final String KEY_CLIENT_ID = "clientid";

	private static PushManager instance;

	private PushManager() {
	}

	public static synchronized PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	/** Sends the client id broadcast (again on every call, like a fresh registration). */
	public void initialize(Context context) {
		Intent intent = new Intent(ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra("action", ACTION_CLIENT_ID);
		intent.putExtra("clientid", clientId(context));
		context.sendBroadcast(intent);
	}

	private static synchronized String clientId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString(KEY_CLIENT_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString(KEY_CLIENT_ID, id).commit();
		}
		return id;
	}
}
