/*
 * Passes each lifecycle event of a request parsed into a StatusBean of String on to a
 * ResponseCallback, provided one was given.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.CachedResponseHandler;

import org.apache.http.Header;

class StringStatusHandler2 extends CachedResponseHandler<StatusBean<String>> {

	private final ResponseCallback callback;

	private final Object tag;

	final ApiClient holder;

	StringStatusHandler2(ApiClient holder, ResponseCallback callback, Object tag) {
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
			// The HTTP status code and headers are dropped; the callback sees only a
			// NetworkException around the Throwable.
			callback.onFailure(new NetworkException(throwable));
		}
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String content, StatusBean<String> result) {
		if (callback != null) {
			// Selects the fixed two-argument onSuccess overload, with the tag unwrapped.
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
