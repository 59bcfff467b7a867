/*
 * Passes a response parsed as a StatusBean of UserUpdatePhotoBean to a ResponseCallback unchanged,
 * together with the caller's tag. Any error is wrapped in a NetworkException whose user message
 * depends on the error type. Start and finish pass straight through, and each callback is a no-op
 * when no listener was given.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.UserUpdatePhotoBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class UpdatePhotoHandler extends GsonParser<StatusBean<UserUpdatePhotoBean>> {
	final ApiClient api;
	private final Object tag;
	private final ResponseCallback listener;

	UpdatePhotoHandler(ApiClient api, ResponseCallback listener, Object tag) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content,
			StatusBean<UserUpdatePhotoBean> result) {
		// A null result goes on as null.
		if (listener != null)
			listener.onSuccess(result, tag);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String content, StatusBean<UserUpdatePhotoBean> result) {
		if (listener != null)
			listener.onFailure(new NetworkException(error));
	}

	@Override
	public void onStart() {
		if (listener != null)
			listener.onStart();
	}

	@Override
	public void onFinish() {
		if (listener != null)
			listener.onFinish();
	}

}
