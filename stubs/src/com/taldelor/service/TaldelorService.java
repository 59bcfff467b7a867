/*
 * Stand-in for the chat SDK's background service (com.taldelor), which no registry serves.
 * Written from how the app uses it; it is not the SDK's code. The chat connection itself lives
 * in TaldelorAPI.
 *
 * The app starts this service when it finds the chat offline and expects that to log in again
 * ("没有登录聊天服务时，启动Service登录"), and calls a(context) to log in again ("重新登陆"). So the
 * service remembers the chat user name of the last successful login (in its own
 * SharedPreferences, so it outlives the process; no password is kept: the app logs in with none)
 * and, when started while offline, logs that user in again with TaldelorAPI.login(name, null).
 * A logout forgets the name. It learns of logins and logouts by listening to TaldelorAPI from the
 * first time it is started or a(context) is called; a login made before that is picked up by the
 * next start, which finds the user online.
 *
 * The service must be declared in the app's manifest for startService to reach it; a(context)
 * does its work directly as well, so it works either way.
 */
package com.taldelor.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;

import cn.prisarex.inmi.bean.User;

import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.listener.LoginListener;

public class TaldelorService extends Service {

	private static final String PREFS = "taldelor_service";
	private static final String KEY_USER = "user";

	/** Keeps the remembered name in step with logins and logouts; registered once per process. */
	private static final class LoginWatcher implements LoginListener {
		final Context context;

		LoginWatcher(Context context) {
			this.context = context;
		}

		@Override
		public void onLogin(int code, User currentLoginUser) {
			if (code == 0 && currentLoginUser != null) {
				remember(context, currentLoginUser.uid);
			}
		}

		@Override
		public void onLogout(int code) {
			remember(context, null);
		}

		@Override
		public void onReconnecting(int code, User currentLoginUser) {
		}
	}

	private static LoginWatcher watcher;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		a(this);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Logs the remembered chat user in again when the chat is offline (the result reaches the
	 * LoginListeners), and starts the service. When online it only notes who is logged in.
	 */
	public static void a(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		watch(app);
		TaldelorAPI api = TaldelorAPI.getInstance();
		if (api.getOnLineState() == 1) {
			User user = api.getCurrentLoginUser();
			if (user != null) {
				remember(app, user.uid);
			}
		} else {
			String name = prefs(app).getString(KEY_USER, null);
			if (!TextUtils.isEmpty(name)) {
				api.login(name, null);
			}
		}
		if (!(context instanceof TaldelorService)) {
			context.startService(new Intent(context, TaldelorService.class));
		}
	}

	private static synchronized void watch(Context app) {
		if (watcher == null) {
			watcher = new LoginWatcher(app);
			TaldelorAPI.getInstance().addListener(watcher);
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static void remember(Context context, String name) {
		SharedPreferences.Editor editor = prefs(context).edit();
		if (TextUtils.isEmpty(name)) {
			editor.remove(KEY_USER);
		} else {
			editor.putString(KEY_USER, name);
		}
		editor.apply();
	}
}
