/*
 * Stand-in for the Getui push SDK's PushManager (com.igexin.sdk), which no registry serves.
 * Written from how the app calls it; it is not the SDK's code. Its push service is the backend
 * stand-in's /getui/ routes (stubs/server/backend/ChatRelay, reached through the chat stand-in's
 * Relay), where pushes wait per client id.
 *
 * initialize(context) hands the app its client id the way the app's GetuiPushReceiver reads it: a
 * broadcast with the action "com.igexin.sdk.action.PUSH", limited to the app's own package,
 * whose extras are the int "action" = 10002 (client id ready) and the String "clientid". The
 * receiver has to be declared in the manifest with that action. The client id is a random UUID
 * made on the first initialize and kept in SharedPreferences, so it stays the same for the life
 * of the install. From then on it fetches the pushes waiting for that client id and hands each
 * on the same way, as action 10001 with the pushed bytes as "payload".
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.taldelor.api.Relay;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {

	private static final String ACTION = "com.igexin.sdk.action.PUSH";
	private static final int ACTION_CLIENT_ID = 10002;
	private static final int ACTION_PAYLOAD = 10001;
	private static final long POLL_MILLIS = 300;
	private static final String PREFS = "getui_push";
	private static final String KEY_CLIENT_ID = "clientid";

	private static PushManager instance;

	private Context context;
	private Thread poller;

	private PushManager() {
	}

	public static synchronized PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	/**
	 * Sends the client id broadcast (again on every call, like a fresh registration) and starts
	 * fetching the pushes for it.
	 */
	public void initialize(Context context) {
		Intent intent = new Intent(ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra("action", ACTION_CLIENT_ID);
		intent.putExtra("clientid", clientId(context));
		context.sendBroadcast(intent);
		synchronized (this) {
			this.context = context.getApplicationContext();
			if (poller == null) {
				poller = new Thread(this::poll, "getui-poll");
				poller.setDaemon(true);
				poller.start();
			}
		}
	}

	/** Fetches what waits for this install's client id and broadcasts each push, then waits a little. */
	private void poll() {
		while (true) {
			Context app;
			synchronized (this) {
				app = context;
			}
			try {
				String reply = Relay.call("/getui/fetch?clientid=" + Relay.enc(clientId(app)), null);
				for (JsonElement payload : JsonParser.parseString(reply).getAsJsonArray()) {
					Intent intent = new Intent(ACTION);
					intent.setPackage(app.getPackageName());
					intent.putExtra("action", ACTION_PAYLOAD);
					intent.putExtra("payload", payload.getAsString().getBytes(StandardCharsets.UTF_8));
					app.sendBroadcast(intent);
				}
			} catch (IOException | RuntimeException e) {
				// The service is away: try again on the next round.
			}
			try {
				Thread.sleep(POLL_MILLIS);
			} catch (InterruptedException e) {
				return;
			}
		}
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
