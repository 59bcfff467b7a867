/*
 * Relays a response parsed as a StatusBean of String to a ResponseCallback, passing the caller's
 * tag on success. Failures are wrapped in a NetworkException whose message follows from the error
 * type. Start and finish are forwarded unchanged, and calls are skipped when the listener is null.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class StringStatusHandler extends GsonParser<StatusBean<String>> {
	final ApiClient api;
	private final Object tag;
	private final ResponseCallback listener;

	StringStatusHandler(ApiClient api, ResponseCallback listener, Object tag) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content,
			StatusBean<String> result) {
		// The result is not checked, so null reaches the listener as null.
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
