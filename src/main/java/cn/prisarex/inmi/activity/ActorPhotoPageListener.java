/*
 * Keeps ActorPhotoActivity's numberText in step with the photo pager; scroll events are ignored.
 */
package cn.prisarex.inmi.activity;

import android.support.v4.view.ViewPager;

class ActorPhotoPageListener implements ViewPager.OnPageChangeListener {

	final ActorPhotoActivity activity;

	ActorPhotoPageListener(ActorPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Position is zero-based, so page 0 of 12 photos reads "1/12".
		activity.numberText.setText((position + 1) + "/" + activity.photoCount);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
}
