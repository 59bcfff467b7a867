/*
 * Relays a request whose reply parses into a StatusBean<String> to an optional ResponseCallback.
 * Start and finish pass straight through, and both success and failure carry the tag, so the
 * listener can tie either outcome to the request that produced it.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class StringStatusHandler3 extends GsonParser<StatusBean<String>> {
	final ApiClient api;
	
	private final ResponseCallback listener;
	
	/**
	 * Sent back with successes and, here, with failures too.
	 */
	private final Object tag;
	
	StringStatusHandler3(ApiClient api, ResponseCallback listener, Object tag) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String string,
			StatusBean<String> statusBean) {
		if (listener != null) {
			listener.onSuccess(statusBean, tag);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String responseString, StatusBean<String> statusBean) {
		if (listener != null) {
			// Unlike the other handlers in this package, the failure goes through the two-argument
			// onFailure that also receives the tag.
			listener.onFailure(new NetworkException(throwable), tag);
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
