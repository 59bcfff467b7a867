/*
 * Hands a response parsed as a StatusBean of VideoBean to a ResponseCallback unchanged, with the
 * caller's tag. Failures become a NetworkException whose message follows from the error type.
 * Start and finish are forwarded, and every callback is skipped for a null listener.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class VideoHandler extends GsonParser<StatusBean<VideoBean>> {
	final ApiClient api;
	private final Object tag;
	private final ResponseCallback listener;

	VideoHandler(ApiClient api, ResponseCallback listener, Object tag) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content,
			StatusBean<VideoBean> result) {
		// A null result is forwarded as null, since no check is made here.
		if (listener != null)
			listener.onSuccess(result, tag);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String content, StatusBean<VideoBean> result) {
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
