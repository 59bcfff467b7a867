package cn.prisarex.inmi.widget;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.test.api.JsonResponseHandler;

import org.apache.http.Header;
import org.common.android.util.ToastUtils;

/**
 * Result of adding or removing the favourite from the remote-control top bar. On success the
 * button flips to the other state; otherwise the server's message is shown and the button stays.
 */
class ProgressResponseHandler extends JsonResponseHandler<StatusBean<String>> {

	final RemoteControlTopBar bar;

	ProgressResponseHandler(RemoteControlTopBar bar) {
		this.bar = bar;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString, StatusBean<String> result) {
		if (result.is200()) {
			bar.setFavouriteState(bar.isNotFavourite());
		} else {
			ToastUtils.show(bar.getContext(), result.getError_msg());
		}
	}

	@Override
	public void onFailure(int statusCode, String content) {
		ToastUtils.show(bar.getContext(), "操作失败，请重试");
	}
}
