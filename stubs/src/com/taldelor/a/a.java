/*
 * Stand-in for a small helper of the chat SDK (com.taldelor.a.a, an obfuscated name), which no
 * registry serves. Written from how the app calls it; it is not the SDK's code.
 */
package com.taldelor.a;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

public class a {

	private a() {
	}

	/**
	 * The name of the current process ("cn.prisarex.inmi" for the app's main process). Falls back
	 * to the package name when the system does not say, so it is never null.
	 */
	public static String a(Context context) {
		if (Build.VERSION.SDK_INT >= 28) {
			String name = Application.getProcessName();
			if (name != null && name.length() > 0) {
				return name;
			}
		}
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager != null) {
			List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
			if (processes != null) {
				int pid = Process.myPid();
				for (ActivityManager.RunningAppProcessInfo info : processes) {
					if (info.pid == pid && info.processName != null) {
						return info.processName;
					}
				}
			}
		}
		return context.getPackageName();
	}
}
