/*
 * Sets up the circle video screen's pager: both tabs show a CircleVideoFragment for the same
 * circle, told apart only by the sort key in their arguments.
 */
package cn.prisarex.inmi.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.prisarex.inmi.adapter.TabPagerAdapter;
import cn.prisarex.inmi.fragment.CircleVideoFragment;

/** The circle's videos in two tabs: the newest added, and the most played. */
class VideoPagerAdapter extends TabPagerAdapter {

	VideoPagerAdapter(CircleVideoListActivity activity, FragmentManager fm) {
		super(fm, activity);
		addTab(new TabInfo(CircleVideoFragment.class, "最新", args(activity, "ctime")));
		addTab(new TabInfo(CircleVideoFragment.class, "最热", args(activity, "plays")));
	}

	/**
	 * Reads activity.circle, so the circle must be set before the adapter is built; each tab gets
	 * a Bundle of its own.
	 */
	private static Bundle args(CircleVideoListActivity activity, String sort) {
		Bundle args = new Bundle();
		args.putString(CircleVideoFragment.ARG_CID, activity.circle.cid);
		args.putString(CircleVideoFragment.ARG_SORT, sort);
		return args;
	}
}
