/*
 * Handles the delete request for one video in MyMidanActivity, with a loading dialog shown from
 * onStart to onFinish. A 200 status shows a success toast, removes the row, lowers the user's room
 * count by one and collapses the expanded row. Any other status, or a network failure, shows the
 * error message as a toast.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import org.common.android.util.LogUtils;

class MyMidanDeleteCallback extends ResponseCallback {
	final MyMidanActivity activity;

	MyMidanDeleteCallback(MyMidanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object resp, Object... args) {
		handleDeleteResponse((StatusBean<String>) resp, args);
	}

	@Override
	public void onStart() {
		UiHelpers.LoadingDialogHelper.showLoading(activity, "正在删除，请稍后...");
	}

	@Override
	public void onFinish() {
		UiHelpers.LoadingDialogHelper.dismissLoading();
	}

	public void handleDeleteResponse(StatusBean<String> resp, Object... args) {
		if (resp.is200()) {
			LogUtils.toast("删除成功");
			// args must hold the deleted VideoBean at index 0 and its list position at index 1.
			VideoBean bean = (VideoBean) args[0];
			int position = (Integer) args[1];
			// checking data, than just remove
			VideoBean target = activity.adapter.getItem(position);
			// If the list changed while the request was running, the row at position may hold a
			// different video; the vid check keeps that row, but the room count is still reduced.
			if (bean.vid.equals(target.vid)) {
				activity.adapter.removeItemAt(position);
			}

			AccountSession.getInstance().getUserCounter().addRoomCount(-1);

			activity.listView.collapse();
		} else {
			LogUtils.toast(resp.getError_msg());
		}
	}

	@Override
	public void onFailure(NetworkException error) {
		LogUtils.toast(error.getMessage());
	}

}
