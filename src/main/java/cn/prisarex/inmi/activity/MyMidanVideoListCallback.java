/*
 * Applies a page of the user's video list to MyMidanActivity, creating the adapter on the first
 * non-empty reply. args must hold the page number at index 0 and a sync flag at index 1. Page 1
 * replaces the items and later pages are appended. A page of fewer than 20 items, or an empty
 * page, limits pull-to-refresh to the start and signals the end. An empty first page also clears
 * the list. Error statuses and failures end the refresh and show the message.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.adapter.MyMidanAdapter;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.common.android.util.DebugConfig;
import org.common.android.util.LogUtils;

import java.util.List;

class MyMidanVideoListCallback extends ResponseCallback {
	final MyMidanActivity activity;

	MyMidanVideoListCallback(MyMidanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object obj, Object... args) {
		handleVideoListResponse((StatusBean<PageModel<VideoBean>>) obj, args);
	}

	@Override
	public void onStart() {
		activity.messageView.startLoading();
		activity.messageView.setRetryEnable(false);
	}

	public void handleVideoListResponse(StatusBean<PageModel<VideoBean>> status,
			Object... args) {
		activity.messageView.stopLoading();
		activity.refreshLayout.onRefreshComplete();
		if (status.is200()) {
			int page = Integer.parseInt(String.valueOf(args[0]));
			AccountSession.getCurrentUser();
			List<VideoBean> roomList = status.getData().getList();
			if (roomList != null && !roomList.isEmpty()) {
				if (activity.adapter == null) {
					activity.adapter = new MyMidanAdapter<VideoBean>(activity,
							roomList, VolleyManager.getInstance().getImageLoader());
					activity.listView.setAdapter(activity.adapter);
				}

				if (page > 1) {
					activity.adapter.appendItems(roomList);
				} else {
					activity.adapter.replaceItems(roomList);
				}
				// Example: a full page of 20 keeps pulling from the end available, while a page of
				// 13 switches to PULL_FROM_START.
				if (roomList.size() < 20) {
					activity.refreshLayout
							.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					PageUtils.showNoMore();
				}

				boolean forSync = Boolean.parseBoolean(String.valueOf(args[1]));
				// When the flag is set, page 1 is requested again with the flag off, so the
				// follow-up reply does not trigger another request.
				if (forSync) {
					activity.loadVideos(1, false);
				}
			} else {
				activity.refreshLayout
						.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				activity.messageView.setMessage("暂无片单");
				if (page > 1) {
					PageUtils.showNoMore();
				} else {
					LogUtils.toast("暂无片单");
					if (activity.adapter != null
							&& activity.adapter.getItems() != null) {
						activity.adapter.clearItems();
					}
				}
			}
		} else {
			activity.showError(status.getError_msg());
			DebugConfig.error(status.getError_msg());
		}
	}

	@Override
	public void onFailure(NetworkException error) {
		activity.messageView.showFailure();
		activity.refreshLayout.onRefreshComplete();
		activity.showError(error.getMessage());

	}
}
