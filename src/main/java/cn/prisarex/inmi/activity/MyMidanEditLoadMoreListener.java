/*
 * Starts the next load from the adapter's current item count, treating a page as 20 items.
 * Example: 40 items gives page 3, and 45 items gives 45/20 + 2 = 4.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

class MyMidanEditLoadMoreListener implements View.OnClickListener {
	final MyMidanEditActivity activity;

	MyMidanEditLoadMoreListener(MyMidanEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int offset = activity.adapter.getCount();
		int page;
		if (offset % 20 != 0) {
			page = offset / 20 + 1 + 1;
		} else {
			page = offset / 20 + 1;
		}
		activity.checklistListener.onLoadMore(offset, page, offset);
	}

}
