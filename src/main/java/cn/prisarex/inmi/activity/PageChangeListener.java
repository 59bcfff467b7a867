package cn.prisarex.inmi.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the "current/total" label of a BasePhotoActivity in step with its photo pager; the total
 * is the activity's pageCount.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final BasePhotoActivity activity;

	PageChangeListener(BasePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Positions are zero-based, so the first of 12 photos reads "1/12".
		activity.textNum.setText((position + 1) + "/" + activity.pageCount);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
