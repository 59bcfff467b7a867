/*
 * Collapses the main activity's title bar when the category popup reports dismissal, undoing the
 * expand done before the popup was shown.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.popup.RecommendPopup;

class CategoryPopupDismissListener implements RecommendPopup.OnRecommendDismissCallback {
	final VideosMainFragment fragment;

	CategoryPopupDismissListener(VideosMainFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onDismissed() {
		fragment.activity.titleBar.collapse();
	}

}
