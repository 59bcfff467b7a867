/*
 * Passes the lifecycle of a request that yields a StatusBean holding a Salt to a ResponseCallback,
 * doing nothing for any event when the callback is null. The parsed result and the caller's tag go
 * to the callback on success.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.Salt;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.CachedResponseHandler;

import org.apache.http.Header;

class SaltCallbackHandler extends CachedResponseHandler<StatusBean<Salt>> {

	private final ResponseCallback callback;

	private final Object tag;

	final ApiClient holder;

	SaltCallbackHandler(ApiClient holder, ResponseCallback callback, Object tag) {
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
	public void onFailure(int arg0, Header[] arg1, Throwable throwable, String response, StatusBean<Salt> object) {
		if (callback != null) {
			// Only the one-argument onFailure is invoked, so callback overrides of the tagged
			// onFailure variants are not reached from here.
			callback.onFailure(new NetworkException(throwable));
		}
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String content, StatusBean<Salt> result) {
		if (callback != null) {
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
