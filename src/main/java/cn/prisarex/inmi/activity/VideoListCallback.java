package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import java.util.ArrayList;

/**
 * A page of the circle's videos: the first (no tag) replaces the list, a later one (tagged with
 * the count already shown) is added to it.
 */
class VideoListCallback extends ResponseCallback<StatusBean<PageModel<VideoBean>>> {
	final CircleDetailActivity activity;

	VideoListCallback(CircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(StatusBean<PageModel<VideoBean>> result, Object tag) {
		activity.refreshListView.onRefreshComplete();
		if (result == null || !result.is200() || result.data == null) {
			activity.emptyView.showError(result == null ? null : result.getError_msg());
			return;
		}
		if (result.data.list == null) {
			result.data.list = new ArrayList<VideoBean>();
		}
		if (tag == null) {
			activity.adapter.replaceItems(result.data.list);
		} else {
			activity.adapter.appendItems(result.data.list);
		}
		if (activity.adapter.getCount() == 0) {
			activity.emptyView.showEmpty();
		}
	}

	@Override
	public void onFailure(NetworkException error) {
		activity.refreshListView.onRefreshComplete();
		activity.emptyView.showNetworkError();
	}
}
