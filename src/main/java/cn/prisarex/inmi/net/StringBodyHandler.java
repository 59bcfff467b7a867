/*
 * Hands each lifecycle event of a request that yields a StatusBean with String data to a
 * ResponseCallback, guarding every forward with a null check on the callback.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.CachedResponseHandler;

import org.apache.http.Header;

class StringBodyHandler extends CachedResponseHandler<StatusBean<String>> {

	private final ResponseCallback callback;

	private final Object tag;

	final ApiClient holder;

	StringBodyHandler(ApiClient holder, ResponseCallback callback, Object tag) {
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
			// The Throwable is wrapped in a NetworkException; the response text and any parsed
			// object given to this method are not passed on.
			callback.onFailure(new NetworkException(throwable));
		}
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String content, StatusBean<String> result) {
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
