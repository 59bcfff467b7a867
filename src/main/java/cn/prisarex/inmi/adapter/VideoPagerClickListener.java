/*
 * Reports a tap on a pager page to the adapter's OnPageClickListener, reading the real list index
 * that instantiateItem stored in the page's tag.
 */
package cn.prisarex.inmi.adapter;

import android.view.View;

class VideoPagerClickListener implements View.OnClickListener {
	final VideoPagerAdapter adapter;

	VideoPagerClickListener(VideoPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.onPageClickListener != null) {
			int position = (Integer) v.getTag();
			adapter.onPageClickListener.onPageClick(v, position);
		}
	}

}
