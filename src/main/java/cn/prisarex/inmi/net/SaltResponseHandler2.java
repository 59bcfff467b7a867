/*
 * Relays start, finish, failure and success of a request whose result is a StatusBean of Salt to a
 * ResponseCallback; each relay is skipped if no callback was supplied.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.Salt;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.CachedResponseHandler;

import org.apache.http.Header;

class SaltResponseHandler2 extends CachedResponseHandler<StatusBean<Salt>> {

	private final ResponseCallback callback;

	private final Object tag;

	final ApiClient holder;

	SaltResponseHandler2(ApiClient holder, ResponseCallback callback, Object tag) {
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
			callback.onFailure(new NetworkException(throwable));
		}
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String content, StatusBean<Salt> result) {
		if (callback != null) {
			// Binds to onSuccess(T, Object); a callback that overrides only the varargs onSuccess
			// will not see this result.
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
