/*
 * Forwards each lifecycle event of a request parsed into a raw, untyped StatusBean to a
 * ResponseCallback, skipping every call when the callback is null. Success hands back the caller's
 * tag; failure wraps the Throwable in a NetworkException and drops the tag.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.CachedResponseHandler;

import org.apache.http.Header;

class RawStatusHandler extends CachedResponseHandler<StatusBean> {

	private final ResponseCallback callback;

	private final Object tag;

	final ApiClient holder;

	RawStatusHandler(ApiClient holder, ResponseCallback callback, Object tag) {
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
	public void onFailure(int arg0, Header[] arg1, Throwable throwable, String response, StatusBean object) {
		if (callback != null) {
			callback.onFailure(new NetworkException(throwable));
		}
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String content, StatusBean result) {
		if (callback != null) {
			// The two-argument call binds to onSuccess(T, Object) rather than the varargs
			// overload.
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
