/*
 * Passes a response parsed as a StatusBean of a PageModel of VideoBean to a ResponseCallback.
 * Successes go on unchanged with the caller's tag. Errors become a NetworkException that gets a
 * user message from the error type. Start and finish are forwarded, and every callback is a no-op
 * when the listener is null.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class PageVideoHandler extends GsonParser<StatusBean<PageModel<VideoBean>>> {
	final ApiClient api;
	private final Object tag;
	private final ResponseCallback listener;

	PageVideoHandler(ApiClient api, ResponseCallback listener, Object tag) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content,
			StatusBean<PageModel<VideoBean>> result) {
		// No null or empty check is made, so the listener must handle a missing result itself.
		if (listener != null)
			listener.onSuccess(result, tag);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String content, StatusBean<PageModel<VideoBean>> result) {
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
