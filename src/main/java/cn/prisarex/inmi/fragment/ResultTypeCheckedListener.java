/*
 * Reloads results for the checked type tab. It resets the rows and the adapter position, then
 * requests page 1 with a null flag so the reply replaces rows instead of appending.
 */
package cn.prisarex.inmi.fragment;

import android.widget.RadioGroup;

class ResultTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final SearchVideoFragment fragment;

	ResultTypeCheckedListener(SearchVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (fragment.resultAdapter != null) {
			fragment.resultAdapter.clearItems();
			fragment.resultAdapter.resetPosition();
		}
		fragment.loadResults(fragment.keyword, checkedId, 1, null);
	}

}
