/*
 * Hands a response parsed as a StatusBean of String to a ResponseCallback unchanged, with the
 * caller's tag. A failure is passed on as a NetworkException whose message depends on the error
 * type, and start and finish are forwarded. Every callback is skipped when no listener was given.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class StringHandler extends GsonParser<StatusBean<String>> {
	final ApiClient api;
	private final Object tag;
	private final ResponseCallback listener;

	StringHandler(ApiClient api, ResponseCallback listener, Object tag) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content,
			StatusBean<String> result) {
		// A null result is passed on as null.
		if (listener != null)
			listener.onSuccess(result, tag);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String content, StatusBean<String> result) {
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
