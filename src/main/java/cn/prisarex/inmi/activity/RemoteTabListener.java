/*
 * Forwards tab changes in BaseRemoteControlActivity's RadioGroupIndicator to the chosen page
 * fragment when it implements PageChangeListener.
 */
package cn.prisarex.inmi.activity;

import android.support.v4.app.Fragment;

import cn.prisarex.inmi.fragment.PageChangeListener;
import cn.prisarex.inmi.widget.RadioGroupIndicator;

class RemoteTabListener implements RadioGroupIndicator.IndicatorCallback {

	final BaseRemoteControlActivity activity;

	RemoteTabListener(BaseRemoteControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndicatorChecked(int index) {
		// When autoPlay is set, this one change is skipped and the flag is cleared, so only the
		// next change reaches the fragment.
		if (activity.autoPlay) {
			activity.autoPlay = false;
		} else {
			Fragment f = activity.pagerAdapter.getItem(index);
			if (f instanceof PageChangeListener) {
				((PageChangeListener) f).onPageChanged(index);
			}
		}
	}
}
