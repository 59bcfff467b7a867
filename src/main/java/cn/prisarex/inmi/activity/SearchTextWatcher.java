/*
 * Reacts to edits of the search box only when the trimmed text differs from the stored keyword, so
 * edits that add only outer whitespace do nothing. A blank keyword switches to the back button,
 * hides any hints, loads hot searches and turns hint mode back on. A non-empty keyword switches to
 * the cancel button and requests hints for it.
 */
package cn.prisarex.inmi.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.prisarex.inmi.activity.SearchVideoActivity.ButtonMode;
import cn.prisarex.inmi.activity.SearchVideoActivity.SearchType;

class SearchTextWatcher implements TextWatcher {
	final SearchVideoActivity activity;

	SearchTextWatcher(SearchVideoActivity searchVideoActivity) {
		activity = searchVideoActivity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (!editable.toString().trim().equals(activity.keyword)) {
			// keyword is updated before the requests are made, so SearchResultCallback compares
			// replies against the newest text.
			activity.keyword = editable.toString().trim();
			if (TextUtils.isEmpty(activity.keyword)) {
				activity.toggleButtonMode(ButtonMode.BACK);
				if (activity.hintAdapter != null) {
					activity.hintAdapter.clearVideos();
					activity.hintList.setVisibility(View.GONE);
				}
				activity.search(activity.keyword, SearchType.HotSearch);
				activity.isHintMode = true;
			} else {
				activity.toggleButtonMode(ButtonMode.CANCLE);
				activity.searchHint(activity.keyword);
			}
		}
	}
}
