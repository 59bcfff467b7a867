package com.handmark.pulltorefresh.library.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

/** The items of one row's swipe menu, in the order they were added (that order is the index). */
public class SwipeMenu {

	private final Context mContext;
	private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();
	private int mViewType;

	public SwipeMenu(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return mItems;
	}

	public void setViewType(int viewType) {
		mViewType = viewType;
	}
}
