/*
 * Retries the last request for the current mode from the stored state: hot search reloads
 * fragment.hotTypeId, and results reload fragment.keyword and resultOffset from page 1.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;

class RetryClickListener4 implements View.OnClickListener {

	final SearchVideoFragment fragment;

	RetryClickListener4(SearchVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (fragment.searchMode) {
		case HotSearch:
			fragment.loadHotSearch(fragment.hotTypeId);
			break;
		case Result:
			fragment.loadResults(fragment.keyword, fragment.resultOffset, 1, null);
			break;
		default:
			break;
		}
	}

}
