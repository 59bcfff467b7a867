/*
 * Handles the reply to posting a short comment from ShortCommentActivity. A loading dialog shows
 * on start. A 200 status shows a success message and finishes the activity through PageUtils with
 * no result bundle. An error status or a network failure passes its message to the activity's
 * showSubmitError.
 */
package cn.prisarex.inmi.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.prisarex.inmi.activity.UiHelpers.LoadingDialogHelper;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;

class ShortCommentCallback extends ResponseCallback {
	final ShortCommentActivity activity;

	ShortCommentCallback(ShortCommentActivity shortCommentActivity) {
		activity = shortCommentActivity;
	}

	@Override
	public void onSuccess(Object result, Object args) {
		@SuppressWarnings("unchecked")
		StatusBean<String> bean = (StatusBean<String>) result;
		handleResult(bean, args);
	}

	@Override
	public void onStart() {
		LoadingDialogHelper.showLoading(activity, "正在提交，请稍后...");
	}

	@Override
	public void onFinish() {
		LoadingDialogHelper.dismissLoading();
	}

	public void handleResult(StatusBean<String> bean, Object args) {
		// Dismissing here as well as in onFinish makes sure the dialog is gone before the activity
		// finishes; dismissLoading does nothing when no dialog is showing.
		LoadingDialogHelper.dismissLoading();
		if (bean.is200()) {
			org.common.android.util.LogUtils.show("发表成功！");
			PageUtils.finish((Activity) activity, (Bundle) null);
		} else {
			activity.showSubmitError(bean.getError_msg());
		}
	}

	@Override
	public void onFailure(NetworkException exception) {
		activity.showSubmitError(exception.getMessage());
	}
};
