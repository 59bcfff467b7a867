package com.prisarex.player.toast;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕常用宽高
 * 
 */
public class ScreenUtil {

	/**
	 * 屏幕宽
	 * 
	 * @param context
	 * @return float
	 */
	public static float getScreenWidth(Context context) {

		float width = 0;
		if (context instanceof Activity) {
			// The decor view measures 0 before its first layout, so width then falls back to the
			// display metrics.
			width = ((Activity) context).getWindow().getDecorView()
					.getMeasuredWidth();
			// getDecorView()没加载完成
			if (width <= 0)
				width = getDisplayMetrics(context).widthPixels;
		} else
			width = getDisplayMetrics(context).widthPixels;

		return width;
	}

	/**
	 * 屏幕高
	 * 
	 * @param context
	 * @return float
	 */
	public static float getScreenHeight(Context context) {

		// For an Activity, this returns the decor view's measured height, falling back to the
		// display metrics while that height is still 0 before the first layout.
		float height = (context instanceof Activity) ? ((Activity) context).getWindow()
				.getDecorView().getMeasuredHeight()
				: (float) getDisplayMetrics(context).heightPixels;
		return height > 0 ? height : getDisplayMetrics(context).heightPixels;
	}

	private static DisplayMetrics getDisplayMetrics(Context context) {

		DisplayMetrics dm = null;
		dm = context.getResources().getDisplayMetrics();

		return dm;
	}
}
