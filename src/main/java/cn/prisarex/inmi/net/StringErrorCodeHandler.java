/*
 * Relays a response parsed as a StatusBean of String to a ResponseCallback with the caller's tag,
 * and reports failures together with the HTTP status code. Start and finish are not overridden, so
 * this class never calls the listener's onStart or onFinish.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class StringErrorCodeHandler extends GsonParser<StatusBean<String>> {
	final ApiClient api;
	private final Object tag;
	private final ResponseCallback listener;

	StringErrorCodeHandler(ApiClient api, ResponseCallback listener, Object tag) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content,
			StatusBean<String> result) {
		if (listener != null)
			listener.onSuccess(result, tag);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String content, StatusBean<String> result) {
		if (listener != null){
			// This constructor sets code to statusCode but no message, so getErrorMessage on this
			// exception returns null.
			NetworkException networkException = new NetworkException(error, statusCode);
			listener.onFailure(networkException);
		}
	}

}
