/*
 * Relays start, finish, failure and success of a request returning a StatusBean that wraps a
 * PageModel of User to a ResponseCallback, ignoring each event when no callback is set.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.callback.base.CachedResponseHandler;

import org.apache.http.Header;

class UserPageHandler2 extends CachedResponseHandler<StatusBean<PageModel<User>>> {

	private final ResponseCallback callback;

	private final Object tag;

	final ApiClient holder;

	UserPageHandler2(ApiClient holder, ResponseCallback callback, Object tag) {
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
			// Only the one-argument onFailure is called, so overrides of the tagged failure
			// overloads do not fire.
			callback.onFailure(new NetworkException(throwable));
		}
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String content, StatusBean<PageModel<User>> result) {
		if (callback != null) {
			// Two arguments resolve to onSuccess(T, Object), so the tag arrives unwrapped.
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
