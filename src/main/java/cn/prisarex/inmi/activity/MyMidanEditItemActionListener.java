/*
 * Forwards the adapter's load-more request to MyMidanEditActivity.loadVideos, passing the page
 * and, as the second argument, the offset; limit is not passed on.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.adapter.PagedAdapter;

class MyMidanEditItemActionListener implements PagedAdapter.OnLoadMoreListener {
	final MyMidanEditActivity activity;

	MyMidanEditItemActionListener(MyMidanEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(int offset, int page, int limit) {
		activity.loadVideos(page, offset);
	}

}
