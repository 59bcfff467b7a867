package cn.prisarex.inmi.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Puts an activity's window in and out of full screen: the status bar and the navigation bar are
 * hidden on enter and shown again on exit.
 */
public class FullScreenHelper {

	private FullScreenHelper() {
	}

	public static void enter(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}

	public static void exit(Activity activity) {
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
	}
}
