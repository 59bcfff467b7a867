/*
 * Reacts to tab changes in the local player's RadioGroupIndicator: the bottom bar is active only
 * on tab index 2, and the chosen page fragment is told of the change unless autoPlay is set.
 */
package cn.prisarex.inmi.activity;

import android.support.v4.app.Fragment;

import cn.prisarex.inmi.fragment.PageChangeListener;
import cn.prisarex.inmi.widget.RadioGroupIndicator;

class LocalPlayerTabListener implements RadioGroupIndicator.IndicatorCallback {

	final BaseLocalPlayerActivity activity;

	LocalPlayerTabListener(BaseLocalPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndicatorChecked(int index) {
		// The bottom bar is set on every change, even one skipped through autoPlay.
		if (index == 2) {
			activity.bottomBar.setActive(true);
		} else {
			activity.bottomBar.setActive(false);
		}
		// the first change after the flag is set is skipped
		if (activity.autoPlay) {
			activity.autoPlay = false;
		} else {
			Fragment f = activity.pagerAdapter.getItem(index);
			// Fragments that do not implement PageChangeListener get no notice.
			if (f instanceof PageChangeListener) {
				((PageChangeListener) f).onPageChanged(index);
			}
		}
	}
}
