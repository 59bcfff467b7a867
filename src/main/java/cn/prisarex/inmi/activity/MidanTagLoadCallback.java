/*
 * Drives the message view of MidanTagActivity around the tag request. onStart starts the loading
 * state. A reply hides the view and passes a non-empty tag list to onTagsLoaded. A failure shows
 * the failure state with a no-tags message.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.RoomTagsBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import java.util.List;

class MidanTagLoadCallback extends ResponseCallback {
	final MidanTagActivity activity;

	MidanTagLoadCallback(MidanTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object resp, Object arg) {
		handleTagsResponse((StatusBean<PageModel<RoomTagsBean>>) resp, arg);

	}

	@Override
	public void onStart() {
		activity.messageView.startLoading();
	}

	public void handleTagsResponse(StatusBean<PageModel<RoomTagsBean>> resp,
			Object arg) {
		activity.messageView.stopLoading();
		// 8 is View.GONE. The view is hidden even when the reply is null or has no tags, so an
		// empty result leaves no message on screen.
		activity.messageView.setVisibility(8);
		if (resp != null && resp.getData() != null
				&& resp.getData().getList() != null
				&& resp.getData().getList().size() > 0) {
			List<RoomTagsBean> tags = resp.getData().getList();
			activity.onTagsLoaded(tags);
		}
	}

	@Override
	public void onFailure(NetworkException error) {
		activity.messageView.showFailure();
		activity.messageView.setMessage("暂无标签");
	}
}
