/*
 * Handles a pick in the category popup: the popup is always closed and the title bar collapsed,
 * and the fragment switches category only when the pick is new.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;

import cn.prisarex.inmi.bean.RecommendBean;
import cn.prisarex.inmi.popup.RecommendPopup;

import org.common.android.util.DebugConfig;

class CategorySelectListener implements RecommendPopup.OnRecommendSelectedListener {
	final VideosMainFragment fragment;
	private final RecommendPopup popup;

	CategorySelectListener(VideosMainFragment fragment, RecommendPopup popup) {
		this.fragment = fragment;
		this.popup = popup;
	}
	@Override
	public void onSelected(RecommendBean category) {
		popup.dismiss();
		fragment.activity.titleBar.collapse();
		DebugConfig.log("点击分类：" + category + "当前的分类："
				+ fragment.category);
		// A switch needs both categories non-null with different ids, so picking the current
		// category only closes the popup. On a switch the list fragment is told first, then the
		// title updates and the filter summary row is hidden.
		if (category != null && fragment.category != null
				&& fragment.category.getCategoryId() != category.getCategoryId()) {
			fragment.category = category;
			if (fragment.videoListFragment != null) {
				fragment.videoListFragment.onCategoryChanged(category);
			}
			fragment.activity.setTitleText(fragment.category.getCategoryName());
			fragment.filterLayout.setVisibility(View.GONE);
			if (fragment.filterPopup != null) {
				// The id is passed as text, e.g. category 3 becomes "3".
				fragment.filterPopup.setCategory(fragment.category.getCategoryId() + "");
			}
		}
	}
}
