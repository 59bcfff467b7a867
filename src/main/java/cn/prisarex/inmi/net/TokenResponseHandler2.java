/*
 * Forwards the lifecycle of a request that yields a StatusBean holding a Token to a
 * ResponseCallback; each hook is a no-op when the callback is null.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.Token;
import cn.prisarex.inmi.callback.base.CachedResponseHandler;

import org.apache.http.Header;

class TokenResponseHandler2 extends CachedResponseHandler<StatusBean<Token>> {

	private final ResponseCallback callback;

	private final Object tag;

	final ApiClient holder;

	TokenResponseHandler2(ApiClient holder, ResponseCallback callback, Object tag) {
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
	public void onFailure(int arg0, Header[] arg1, Throwable throwable, String response, StatusBean<Token> object) {
		if (callback != null) {
			callback.onFailure(new NetworkException(throwable));
		}
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String content, StatusBean<Token> result) {
		if (callback != null) {
			// Only the parsed StatusBean and the tag are passed on; the raw content string is
			// neither forwarded nor stored by this handler.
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
