package com.handmark.pulltorefresh.library.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** One button of a swipe menu: a background, an icon and a width in pixels. */
public class SwipeMenuItem {

	private final Context mContext;
	private Drawable mBackground;
	private Drawable mIcon;
	private int mWidth;

	public SwipeMenuItem(Context context) {
		mContext = context;
	}

	public Drawable getBackground() {
		return mBackground;
	}

	public void setBackground(Drawable background) {
		mBackground = background;
	}

	public Drawable getIcon() {
		return mIcon;
	}

	/** Sets the icon from a drawable resource. */
	public void setIcon(int resId) {
		mIcon = mContext.getResources().getDrawable(resId);
	}

	/** Width in pixels; 0 lets the button wrap its icon. */
	public int getWidth() {
		return mWidth;
	}

	public void setWidth(int width) {
		mWidth = width;
	}
}
