/*
 * Hands a StatusBean<String> reply to an optional listener together with the tag, and wraps any
 * failure in NetworkException. It overrides neither onStart nor onFinish, so, unlike the other
 * string handlers in this package, this class sends the listener no start or finish signal.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class MinimalStringHandler extends GsonParser<StatusBean<String>> {
	final ApiClient api;
	
	private final ResponseCallback listener;
	
	/**
	 * Echoed back on success; not included in failure reports.
	 */
	private final Object tag;
	
	MinimalStringHandler(ApiClient api, ResponseCallback listener, Object tag) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String string,
			StatusBean<String> minimalStringBean) {
		if (listener != null) {
			listener.onSuccess(minimalStringBean, tag);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String responseString, StatusBean<String> minimalStringBean) {
		if (listener != null) {
			listener.onFailure(new NetworkException(throwable));
		}
	}
	
}
