package cn.prisarex.inmi;

import android.app.Application;
import android.content.Context;

/** The running Application, reachable from code that has no Context of its own. */
public class AppContext extends Application {

	private static AppContext instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static Context getContext() {
		return instance;
	}

	public static Context getInstance() {
		return instance;
	}
}
