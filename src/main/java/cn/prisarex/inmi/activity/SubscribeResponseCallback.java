/*
 * Handles the reply to subscribing the circles picked on CircleSubscribeActivity.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import org.common.android.util.ToastHelper;

/** The circles picked are subscribed: the screen may be left. */
class SubscribeResponseCallback extends ResponseCallback<StatusBean<String>> {
	final CircleSubscribeActivity activity;

	SubscribeResponseCallback(CircleSubscribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(StatusBean<String> result, Object tag) {
		if (result != null && result.is200()) {
			ToastHelper.show("订阅成功");
			// Only a 200 reply closes the screen. An error toast or a null reply leaves it open
			// with the picks kept.
			activity.finish();
		} else if (result != null) {
			ToastHelper.show(result.getError_msg());
		}
	}

	@Override
	public void onFailure(NetworkException error) {
		ToastHelper.show(error.getErrorMessage());
	}
}
