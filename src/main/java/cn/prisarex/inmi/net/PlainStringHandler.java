/*
 * Relays a request whose reply parses into a StatusBean<String> to an optional ResponseCallback.
 * Start and finish are forwarded as they are, a success passes the parsed bean and the tag, and a
 * failure passes only a NetworkException built from the throwable.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class PlainStringHandler extends GsonParser<StatusBean<String>> {
	final ApiClient api;
	
	private final ResponseCallback listener;
	
	/**
	 * Returned to the listener with a successful result only.
	 */
	private final Object tag;
	
	PlainStringHandler(ApiClient api, ResponseCallback listener, Object tag) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String s,
			StatusBean<String> bean) {
		if (listener != null) {
			listener.onSuccess(bean, tag);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String responseString, StatusBean<String> bean) {
		// A null listener makes this, and every other callback here, a no-op.
		if (listener != null) {
			listener.onFailure(new NetworkException(throwable));
		}
	}
	
	@Override
	public void onStart() {
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	public void onFinish() {
		if (listener != null) {
			listener.onFinish();
		}
	}
}
