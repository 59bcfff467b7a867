/*
 * Unchecks the title bar's check box when the filter popup reports dismissal, so the box state
 * matches the closed popup.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.popup.FilterPopup;

class FilterPopupDismissListener implements FilterPopup.OnDismissCallback {
	final VideosMainFragment fragment;

	FilterPopupDismissListener(VideosMainFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onDismissed() {
		fragment.activity.titleBar.getCheckBoxView().setChecked(false);
	}

}
