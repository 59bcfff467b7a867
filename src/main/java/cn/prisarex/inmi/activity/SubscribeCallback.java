/*
 * Applies the reply to a subscribe or unsubscribe tap on CircleDetailActivity. A 200 reply updates
 * the circle's flag, the button image and a toast.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import org.common.android.util.ToastHelper;

/** The subscribe button's answer; wasSubscribed is the state before the tap. */
class SubscribeCallback extends ResponseCallback<StatusBean<String>> {
	final CircleDetailActivity activity;
	final boolean wasSubscribed;

	SubscribeCallback(CircleDetailActivity activity, boolean wasSubscribed) {
		this.activity = activity;
		this.wasSubscribed = wasSubscribed;
	}

	@Override
	public void onSuccess(StatusBean<String> result, Object tag) {
		if (result != null && result.is200()) {
			// Flipped from the state before the tap, not from the current flag, so the result
			// matches the request that was sent.
			activity.circle.setHasSubscribed(!wasSubscribed);
			activity.addButton.setImageResource(activity.circle.getSubscribedImageRes());
			ToastHelper.show(wasSubscribed ? "已取消订阅" : "订阅成功");
		} else if (result != null) {
			// A null reply changes nothing and shows nothing.
			ToastHelper.show(result.getError_msg());
		}
	}

	@Override
	public void onFailure(NetworkException error) {
		ToastHelper.show(error.getErrorMessage());
	}
}
