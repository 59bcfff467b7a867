/*
 * Forwards each lifecycle event of a paged User request, parsed into a StatusBean of
 * PageModel<User>, to a ResponseCallback when one is set.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.callback.base.CachedResponseHandler;

import org.apache.http.Header;

class UserPageResponseHandler extends CachedResponseHandler<StatusBean<PageModel<User>>> {

	private final ResponseCallback callback;

	private final Object tag;

	final ApiClient holder;

	UserPageResponseHandler(ApiClient holder, ResponseCallback callback, Object tag) {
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
	public void onFailure(int arg0, Header[] arg1, Throwable throwable, String response,
			StatusBean<PageModel<User>> object) {
		if (callback != null) {
			// Status code, headers, response text and any parsed object are discarded here; only
			// the Throwable reaches the callback, wrapped in a NetworkException.
			callback.onFailure(new NetworkException(throwable));
		}
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String content, StatusBean<PageModel<User>> result) {
		if (callback != null) {
			// The tag from the constructor accompanies the result via onSuccess(T, Object).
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
