/*
 * Puts one page of recommended circles into CircleSubscribeActivity's grid, or an error view into
 * its message view.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.bean.CircleBean;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

/**
 * A page of recommended circles: the first (no tag) replaces the grid, a later one is added; a
 * page short of 20 ends the pulling up.
 */
class CircleSubscribeCallback extends ResponseCallback<StatusBean<PageModel<CircleBean>>> {
	final CircleSubscribeActivity activity;

	CircleSubscribeCallback(CircleSubscribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(StatusBean<PageModel<CircleBean>> result, Object tag) {
		// Runs before any early return, so the spinner stops on every reply.
		activity.gridRefreshView.onRefreshComplete();
		if (result == null || !result.is200() || result.data == null) {
			// A null reply passes null, so the view gets no server text.
			activity.messageView.showError(result == null ? null : result.getError_msg());
			return;
		}
		if (result.data.list == null) {
			// An absent list becomes empty, so the code below needs no null checks, and an empty
			// first page clears the grid.
			result.data.list = new ArrayList<CircleBean>();
		}
		if (tag == null) {
			activity.circleAdapter.replaceItems(result.data.list);
		} else {
			activity.circleAdapter.appendItems(result.data.list);
		}
		if (result.data.list.size() < 20) {
			// Leaves only pull-down: a page of 12 means there are no more pages, while a full page
			// of 20 leaves the mode as it was.
			activity.gridRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		// Tested on the adapter, not the page, so an empty later page keeps the earlier items
		// visible.
		if (activity.circleAdapter.getCount() == 0) {
			activity.messageView.showEmpty();
		}
	}

	@Override
	public void onFailure(NetworkException error) {
		activity.gridRefreshView.onRefreshComplete();
		activity.messageView.showNetworkError();
	}
}
