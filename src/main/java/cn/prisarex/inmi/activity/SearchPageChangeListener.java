/*
 * When a pager page is selected, clicks the tab button at the same index and records that index in
 * tabLable; scroll callbacks are ignored.
 */
package cn.prisarex.inmi.activity;

import android.support.v4.view.ViewPager;

class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
	final SearchVideoActivity activity;

	SearchPageChangeListener(SearchVideoActivity searchVideoActivity) {
		activity = searchVideoActivity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int label) {
		// The tab group needs a child for every page index, since getChildAt is used without a
		// check.
		activity.tabGroup.getChildAt(label).performClick();
		activity.tabLable = label;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
