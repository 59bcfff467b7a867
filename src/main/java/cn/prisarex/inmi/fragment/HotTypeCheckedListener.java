/*
 * Reloads hot-search videos when the user checks a different type tab, clearing the shown videos
 * first; checking the tab that is already current sends no request.
 */
package cn.prisarex.inmi.fragment;

import android.widget.RadioGroup;

class HotTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final SearchVideoFragment fragment;

	HotTypeCheckedListener(SearchVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId != fragment.hotTypeId) {
			if (fragment.hotAdapter != null) {
				fragment.hotAdapter.clearVideos();
			}
			fragment.loadHotSearch(checkedId);
		}
	}

}
