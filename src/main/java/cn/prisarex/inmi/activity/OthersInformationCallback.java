/*
 * Handles the reply to a submission from OthersInformationActivity. onStart shows a blocking
 * loading dialog. onSuccess casts the result to a string status and shows either its data or its
 * error message, and onFailure shows a fixed failure message. onFinish closes both the loading
 * dialog and the activity's actionSheet.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.activity.UiHelpers.LoadingDialogHelper;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

class OthersInformationCallback extends ResponseCallback {
	final OthersInformationActivity activity;

	OthersInformationCallback(OthersInformationActivity othersInformationActivity) {
		activity = othersInformationActivity;
	}

	@Override
	public void onSuccess(Object result, Object args) {
		@SuppressWarnings("unchecked")
		StatusBean<String> bean = (StatusBean<String>) result;
		handleResult(bean, args);
	}

	@Override
	public void onStart() {
		LoadingDialogHelper.showLoading(activity, "正在提交, 请稍后...");
	}

	@Override
	public void onFinish() {
		LoadingDialogHelper.dismissLoading();
		activity.actionSheet.dismiss();
	}

	public void handleResult(StatusBean<String> bean, Object args) {
		if (bean.is200()) {
			// On success the server's data string itself is what the user sees.
			org.common.android.util.LogUtils.show(bean.getData());
		} else {
			org.common.android.util.LogUtils.show(bean.getError_msg());
		}

	}

	@Override
	public void onFailure(NetworkException exception) {
		org.common.android.util.LogUtils.show("举报失败!");
	}
};
