/*
 * Relays a StatusBean<String> request's start, finish, failure and success to a ResponseCallback,
 * skipping each relay when the callback is null.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.CachedResponseHandler;

import org.apache.http.Header;

class StringResultHandler extends CachedResponseHandler<StatusBean<String>> {

	private final ResponseCallback callback;

	private final Object tag;

	final ApiClient holder;

	StringResultHandler(ApiClient holder, ResponseCallback callback, Object tag) {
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
			// Success carries the tag set in the constructor through onSuccess(T, Object).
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
