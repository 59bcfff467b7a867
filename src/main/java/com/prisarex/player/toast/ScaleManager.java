/*
 * Tracks the current scale mode and computes the target picture size for each mode from the screen
 * size (via ScreenUtil) and the video size. updateScale stores the mode and fills one ScaleInfo
 * instance created in the constructor, so every caller holds the same object and sees later
 * updates. switchToNextScale cycles through scaleTypes in array order: keep-ratio, full, 1:1,
 * 16:9, 4:3, then back to the start.
 */
package com.prisarex.player.toast;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

/**
 * SurfaceView画面比例管理
 * 
 */
public class ScaleManager {

	/**
	 * 全屏
	 */
	public static final int SCALE_FULL = 3;

	/**
	 * 等比全屏
	 */
	public static final int SCALE_FULL_KEEP_RATIO = 4;
	/**
	 * 16:9
	 */
	public static final int SCALE_16_9 = 0;
	/**
	 * 4:3
	 */
	public static final int SCALE_4_3 = 1;

	/**
	 * 1:1
	 */
	public static final int SCALE_1_1 = 2;

	/**
	 * 日志标签
	 */
	public static final String LOG_TAG = "surface";
	/**
	 * 比例数组
	 */
	public static int[] scaleTypes = { SCALE_FULL_KEEP_RATIO, SCALE_FULL,
			SCALE_1_1, SCALE_16_9, SCALE_4_3 };

	/**
	 * 比例名称
	 */
	public static String[] scaleNames = { "等比全屏", "全屏", "1:1", "16:9", "4:3" };

	/**
	 * 根据类型获得比例
	 * 
	 * @param currentScaleType
	 * @return
	 */
	public static int getScaleType(int currentScaleType) {
		// Takes an array position, not a type value: 0 gives SCALE_FULL_KEEP_RATIO (4), and a
		// position outside 0-4 throws ArrayIndexOutOfBoundsException.
		return scaleTypes[currentScaleType];
	}

	/**
	 * Builds a new list on each call, in the same order as scaleTypes, so list position i names
	 * scaleTypes[i].
	 */
	public ArrayList<String> getScaleNames() {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < scaleNames.length; i++) {
			list.add(scaleNames[i]);
		}
		return list;
	}

	/**
	 * 当前比例
	 */
	private int scaleType = SCALE_FULL;

	/**
	 * defaultResId
	 */
	private int resId = 0;

	/** defaultWidth **/
	private int defaultWidth = 1280;

	/** defaultHeight **/
	private int defaultHeight = 720;

	/**
	 * the scaleInfo
	 */
	private ScaleInfo scaleInfo = null;

	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public ScaleManager(Context context) {
		this.context = context;
		scaleInfo = new ScaleInfo();
	}

	/**
	 * 计算各比例大小
	 * 
	 * @param type
	 *            比例类型
	 * @return int[] {宽, 高}
	 */
	private int[] computeScaleSize(int type, int videoWidth, int videoHeight) {
		// These defaults survive only for an unknown type, which hits the default case.
		float width = defaultWidth;
		float height = defaultHeight;
		float screenWidth = ScreenUtil.getScreenWidth(context);
		float screenHeight = ScreenUtil.getScreenHeight(context);
		switch (type) {
		case SCALE_16_9:

			// Compares the screen's ratio with 16:9 by cross-multiplying. E.g. screen 2400x1080:
			// 21600 > 17280, so the screen is wider and the height limits it, giving 1920x1080.
			if (screenWidth * 9 > screenHeight * 16) {

				height = (int) (screenHeight);
				width = (int) (screenHeight * 16 / 9);

			} else {
				height = (int) (screenWidth * 9 / 16);
				width = (int) (screenWidth);
			}

			break;
		case SCALE_4_3:

			// Same test against 4:3; a 1920x1080 screen gives 5760 > 4320, so height 1080 and
			// width 1440.
			if ((screenWidth * 3) > screenHeight * 4) {

				height = (int) (screenHeight);
				width = (int) (screenHeight * 4 / 3);
			} else {
				height = (int) (screenWidth * 3 / 4);
				width = (int) (screenWidth);
			}

			break;
		case SCALE_1_1:

			// Shows the video at its own size, clipped to the screen in each dimension separately,
			// e.g. a 640x360 video on a 1920x1080 screen stays 640x360.
			width = (int) screenWidth;
			height = (int) screenHeight;
			width = width > videoWidth ? videoWidth : width;
			height = height > videoHeight ? videoHeight : height;

			break;
		case SCALE_FULL:

			// Always puts the longer screen side in width, so a 1080x1920 portrait screen yields
			// 1920x1080.
			width = (int) (screenWidth > screenHeight ? screenWidth
					: screenHeight);
			height = (int) (screenHeight > screenWidth ? screenWidth
					: screenHeight);

			Log.w(LOG_TAG, "full screen width is " + width
					+ " height is " + height);
			break;
		case SCALE_FULL_KEEP_RATIO:
			// 屏幕大小
			height = (int) screenHeight;
			width = (int) screenWidth;

			if (videoWidth > 0) {
				// Float division, since width and height are floats. E.g. screen 1920x1080 and
				// video 640x480: 3 > 2.25, so width becomes 640*1080/480 = 1440 and height stays
				// 1080.
				if (width / videoWidth > height / videoHeight) {
					width = videoWidth * height / videoHeight;
				} else {
					height = videoHeight * width / videoWidth;
				}
			}
			break;
		default:
			break;
		}
		Log.i(LOG_TAG,
				"getScaleSize width is " + width + " height is "
						+ height + " screen width is " + screenWidth
						+ " screen height is " + screenHeight);
		return new int[] { (int) width, (int) height };
	}

	/**
	 * 显示类型在数组中的位置
	 * 
	 * @param type
	 *            显示类型
	 * @return
	 */
	public int indexOfScaleType(int type) {
		// A type not in scaleTypes yields index 0, so the mode after an unknown type is
		// SCALE_FULL.
		int currentTypeIndex = 0;
		for (int i = 0; i < scaleTypes.length; i++) {
			if (type == scaleTypes[i]) {
				currentTypeIndex = i;
				break;
			}
		}
		Log.i(LOG_TAG, "findIndexWithType index is " + currentTypeIndex);
		return currentTypeIndex;
	}

	/**
	 * 根据当前显示类型或者下一种显示类型
	 * 
	 * @return 下一种显示类型
	 */
	private int getNextScaleType(int type) {
		// The index wraps past the end, e.g. SCALE_4_3 at index 4 gives (4 + 1) % 5 = 0, back to
		// SCALE_FULL_KEEP_RATIO.
		int currentTypeIndex = wrapIndex(indexOfScaleType(type) + 1);
		Log.v(LOG_TAG, "getNextScaleType currentTypeIndex is "
				+ currentTypeIndex);
		return scaleTypes[currentTypeIndex];
	}

	/**
	 * 外部调用的返回ScaleInfo
	 * 
	 * @return
	 */
	public ScaleInfo getScaleInfo() {

		return this.scaleInfo;
	}

	/**
	 * 更新当前比例
	 * 
	 * @param type
	 *            当前比例
	 */
	public ScaleInfo updateScale(int type, int videoWidth, int videoHeight) {
		// The mode is stored first because the resource id, name and size that follow are all
		// derived from it.
		this.scaleType = type;
		this.resId = getResId(scaleType);
		scaleInfo.scaleType = type;
		scaleInfo.resId = resId;
		scaleInfo.name = getScaleName(scaleType);
		int[] size = computeScaleSize(this.scaleType, videoWidth, videoHeight);
		scaleInfo.width = size[0];
		scaleInfo.height = size[1];

		return scaleInfo;
	}

	private String getScaleName(int type) {
		String name = "";
		switch (type) {
		case SCALE_16_9:
			name = "16:9";
			break;
		case SCALE_4_3:
			name = "4:3";
			break;
		case SCALE_1_1:
			name = "1:1";
			break;
		case SCALE_FULL:
			name = "全屏";
			break;
		case SCALE_FULL_KEEP_RATIO:
			name = "等比全屏";
			break;
		default:
			break;
		}
		return name;
	}

	/**
	 * 切换到下个模式
	 * 
	 * @return ScaleInfo
	 */
	public ScaleInfo switchToNextScale(int videoWidth, int videoHeight) {
		// Starts from the stored mode, which begins as SCALE_FULL, so the first switch gives
		// SCALE_1_1.
		return updateScale(getNextScaleType(scaleType), videoWidth,
				videoHeight);
	}

	/**
	 * 将传入的下标包裹到0-(scaleTypes.length-1)的范围
	 * 
	 * @param index
	 *            任何下标
	 * @return 将下标包装到0-(scaleTypes.length-1)的范围
	 */
	private int wrapIndex(int index) {

		return index % scaleTypes.length;
	}

	private int getResId(int type) {
		return 0;
	}

	/**
	 * 画面信息实体
	 * 
	 */
	public final class ScaleInfo {

		/**
		 * These values hold until the first updateScale; name stays null until then.
		 */
		private int scaleType = SCALE_FULL_KEEP_RATIO;

		private int resId = 0;

		private int width = 1280;

		private int height = 720;
		private String name;

		public int getScaleType() {
			return scaleType;
		}

		public int getResId() {
			return resId;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}

		public String getName() {
			return name;
		}

		@Override
		public String toString() {
			return "ScaleInfo [currentType=" + scaleType
					+ ", resId=" + resId + ", width=" + width
					+ ", height=" + height + ", name=" + name + "]";
		}
	}
}
