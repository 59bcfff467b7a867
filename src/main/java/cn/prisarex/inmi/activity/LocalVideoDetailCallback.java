/*
 * Receives video details for BaseLocalPlayerActivity and stores them in activity.video. A deleted
 * video opens the deleted-video dialog; otherwise the video goes to each registered
 * VideoSelectListener. Missing data and network failures are only logged.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

class LocalVideoDetailCallback extends ResponseCallback {

	final BaseLocalPlayerActivity activity;

	LocalVideoDetailCallback(BaseLocalPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result, Object extra) {
		handleDetail((StatusBean<VideoBean>) result, extra);
	}

	public void handleDetail(StatusBean<VideoBean> status, Object extra) {
		org.common.android.util.LogUtils.d("加载的视频的详情。。。" + status);
		// Only the data field is checked, not the status code, so any reply carrying a VideoBean
		// is accepted.
		if (status.getData() != null) {
			activity.video = status.getData();
			if (activity.video.isDel()) {
				activity.showDeletedDialog();
			} else if (activity.listeners != null
					&& activity.listeners.size() > 0) {
				for (VideoSelectListener listener : activity.listeners) {
					listener.onVideoSelected(activity.video);
				}
			}
		} else {
			org.common.android.util.LogUtils.d("1加载的视频的详情出错。。。");
			org.common.android.util.LogUtils.debug(status.getError_no() + ", " + status.getError_msg());
		}
	}

	@Override
	public void onFailure(NetworkException e) {
		org.common.android.util.LogUtils.d("2加载的视频的详情出错。。。");
		e.getCause().printStackTrace();
	}
}
