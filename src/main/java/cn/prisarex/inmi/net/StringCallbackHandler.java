/*
 * Forwards the lifecycle of a request returning a StatusBean of String to a ResponseCallback; with
 * a null callback every event is ignored.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.CachedResponseHandler;

import org.apache.http.Header;

class StringCallbackHandler extends CachedResponseHandler<StatusBean<String>> {

	private final ResponseCallback callback;

	private final Object tag;

	final ApiClient holder;

	StringCallbackHandler(ApiClient holder, ResponseCallback callback, Object tag) {
		super();
		this.holder = holder;
		this.callback = callback;
		this.tag = tag;
	}

	public void onFinish() {
		if (callback != null) {
			callback.onFinish();
		}
	};

	@Override
	public void onFailure(int arg0, Header[] arg1, Throwable throwable, String response, StatusBean<String> object) {
		if (callback != null) {
			// Failure goes to the single-argument onFailure, so the tag is not reported with
			// errors.
			callback.onFailure(new NetworkException(throwable));
		}
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String content, StatusBean<String> result) {
		if (callback != null) {
			// Two arguments pick onSuccess(T, Object); only the parsed result is forwarded, not
			// the raw content string.
			callback.onSuccess(result, tag);
		}
	}

	@Override
	public void onStart() {
		if (callback != null) {
			callback.onStart();
		}
	}
}
