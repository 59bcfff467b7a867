/*
 * Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics). The only Umeng analytics jar
 * a registry serves (6.0.1) lacks getConfigParams/updateOnlineConfig, which the app calls, so this
 * stand-in replaces it. Written from how the app calls it; it is not Umeng's code.
 *
 * Events and page sessions go nowhere. There is no online configuration: getConfigParams answers
 * "" for every key, and updateOnlineConfig fetches nothing.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

	private MobclickAgent() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
	}

	/** The online parameter's value: always "" (none set). */
	public static String getConfigParams(Context context, String key) {
		return "";
	}

	public static void updateOnlineConfig(Context context) {
	}
}
