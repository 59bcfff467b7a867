/*
 * Handles the save request of MyMidanEditActivity, with a loading dialog shown from onStart to
 * onFinish. A 200 status updates the activity's playlist from the reply and finishes with a
 * result. Any other status, or a network failure, only shows a toast and leaves the screen open
 * for another attempt.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import org.common.android.util.LogUtils;

class MyMidanEditSaveCallback extends ResponseCallback {
	final MyMidanEditActivity activity;

	MyMidanEditSaveCallback(MyMidanEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object obj, Object args) {
		handleEditResponse((StatusBean<VideoBean>) obj, args);
	}

	@Override
	public void onStart() {
		UiHelpers.LoadingDialogHelper.showLoading(activity, "正在提交, 请稍后...");
	}

	@Override
	public void onFinish() {
		UiHelpers.LoadingDialogHelper.dismissLoading();
	}

	public void handleEditResponse(StatusBean<VideoBean> resp, Object arg) {
		if (resp.is200()) {
			// A 200 reply must carry data, because bean is dereferenced without a null check.
			VideoBean bean = resp.getData();
			LogUtils.toast("更改成功");
			// Name, cover and tag are taken from the server reply before finishWithResult, so the
			// caller gets the stored values.
			activity.playlist.name = bean.name;
			activity.playlist.cover = bean.cover;
			activity.playlist.tag = bean.tag;
			activity.finishWithResult();
		} else {
			LogUtils.toast(resp.getError_msg());
		}
	}

	@Override
	public void onFailure(NetworkException error) {
		LogUtils.toast(error.getMessage());
	}

}
