/*
 * Applies one page of the video list to MyMidanEditActivity. A null request argument means a fresh
 * load, which replaces the adapter's items; a number means a later page, which is appended. Once
 * the received items reach the server total, autoSave is turned off and a no-more notice is shown.
 * The first non-empty result also stores originalOrderJson from buildOrderJson, and later loads
 * leave that value unchanged.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;

import org.common.android.util.DebugConfig;

import java.util.List;

class MyMidanEditListCallback extends ResponseCallback {
	final MyMidanEditActivity activity;

	MyMidanEditListCallback(MyMidanEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object obj, Object args) {
		handleVideoPage((StatusBean<PageModel<VideoBean>>) obj, args);// args为offset
	}

	@Override
	public void onStart() {
		activity.loadMoreView.startLoading();
		activity.emptyView.startLoading();
		activity.emptyView.setRetryEnable(false);
	}

	@Override
	public void onFinish() {
		activity.loadMoreView.stopLoading();
	}

	public void handleVideoPage(StatusBean<PageModel<VideoBean>> resp,
			Object arg) {
		activity.emptyView.stopLoading();
		// The load-more view is hidden on every reply, whether it succeeded or not.
		activity.loadMoreView.setVisibility(View.GONE);
		if (resp.is200()) {
			List<VideoBean> videos = resp.getData().getList();
			int count = resp.getData().total;
			if (videos != null && !videos.isEmpty()) {
				// Example: with a total of 45, an offset of 40 and 5 videos, 40 < 45 so the videos
				// are appended, and 5 + 40 >= 45 ends paging. With an offset of 45, nothing is
				// appended.
				if (arg != null) {
					int offset = Integer.parseInt(String.valueOf(arg));
					if (offset < count) {
						activity.adapter.appendItems(videos);
					}
					if (videos.size() + offset >= count) {
						PageUtils.showNoMore();
						activity.autoSave = false;
					}
				} else {
					activity.adapter.replaceItems(videos);
					// On a fresh load, only the page size is compared with the total; for example,
					// 20 items out of 45 keep paging on.
					if (videos.size() >= count) {
						activity.autoSave = false;
						PageUtils.showNoMore();
					}
				}
				if (activity.originalOrderJson == null) {
					activity.originalOrderJson = activity.buildOrderJson();
				}
			} else {
				activity.emptyView.setMessage("暂无内容");
				// Only a fresh load empties the list; an empty later page just means the end.
				if (arg == null && activity.adapter != null
						&& activity.adapter.getItems() != null) {
					activity.adapter.clearItems();
				}
			}
		} else {
			activity.showError(resp.getError_msg());
			DebugConfig.error((resp.getError_no() + ", " + resp.getError_msg()));
		}
	}

	@Override
	public void onFailure(NetworkException error) {
		activity.emptyView.showFailure();
		activity.showError(error.getMessage());
	}
}
