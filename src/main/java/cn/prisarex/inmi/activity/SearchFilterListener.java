/*
 * Keeps the search page in step with the selected filter tab. The checked radio button's position
 * among the group's children selects the pager page and sets tabLable. The current text is then
 * searched as a full result, or as hot searches when it is blank.
 */
package cn.prisarex.inmi.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import cn.prisarex.inmi.activity.SearchVideoActivity.SearchType;

class SearchFilterListener implements RadioGroup.OnCheckedChangeListener {
	final SearchVideoActivity activity;

	SearchFilterListener(SearchVideoActivity searchVideoActivity) {
		activity = searchVideoActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		View childAt = group.findViewById(checkedId);
		// The position is used, not the view id, so the radio buttons must be in the same order as
		// the pager pages.
		int label = group.indexOfChild(childAt);
		activity.viewPager.setCurrentItem(label, true);
		activity.tabLable = label;
		String key = activity.searchEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(key)) {
			activity.search(key, SearchType.Result);
			// Pending hints are cleared and hidden once a full result search starts.
			if (activity.hintAdapter != null) {
				activity.hintAdapter.clearVideos();
				activity.hintList.setVisibility(View.GONE);
			}
		} else {
			activity.search(key, SearchType.HotSearch);
		}
	}
}
