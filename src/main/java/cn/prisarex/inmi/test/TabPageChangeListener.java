/*
 * On each page selection, gets the fragment for that position from the activity's tab adapter. It
 * calls onPageChanged on the fragment only when the fragment implements PageChangeListener.
 */
package cn.prisarex.inmi.test;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.prisarex.inmi.fragment.PageChangeListener;

/**
 * @ClassName: TabPageChangeListener
 * 
 */

class TabPageChangeListener extends
		ViewPager.SimpleOnPageChangeListener {
	final ActionBarTabsPagerAcvitity activity;

	TabPageChangeListener(ActionBarTabsPagerAcvitity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);

		org.common.android.util.LogUtils.debug(position);
		Fragment fragment = activity.tabAdapter
				.getItem(position);

		if (fragment instanceof PageChangeListener) {
			((PageChangeListener) fragment)
					.onPageChanged(position);
		}
	}
}
