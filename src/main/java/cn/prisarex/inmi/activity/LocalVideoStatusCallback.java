/*
 * Receives the play status of the current video for BaseLocalPlayerActivity. On a 200 reply it
 * stores the status, forwards it to seriesSelector when one is set and calls updateVideoStatus;
 * other codes are only logged.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoStatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;
import com.prisarex.player.toast.PlayLog;

class LocalVideoStatusCallback extends ResponseCallback {
	
	final BaseLocalPlayerActivity activity;

	LocalVideoStatusCallback(BaseLocalPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result, Object extra) {
		handleStatus((StatusBean<VideoStatusBean>) result, extra);
	}

	public void handleStatus(StatusBean<VideoStatusBean> status, Object extra) {
		if (status.is200()) {
			activity.videoStatus = status.getData();
			if (activity.seriesSelector != null) {
				activity.seriesSelector.onStatusSelected(activity.videoStatus);
			}
			PlayLog.error("加载的视频的状态信息：" + activity.videoStatus);
			activity.updateVideoStatus(activity.videoStatus);
		} else {
			org.common.android.util.LogUtils.debug(status.getError_no() + ", " + status.getError_msg());
		}
	}

	@Override
	public void onFailure(NetworkException e) {
		e.getCause().printStackTrace();
		// On failure seriesSelector is still called, with whatever videoStatus the activity held
		// before this request, so a selector waiting on the status gets a reply either way.
		if (activity.seriesSelector != null) {
			activity.seriesSelector.onStatusSelected(activity.videoStatus);
		}
	}
}
