/*
 * Forwards start, finish, failure and success of a paged VideoBean request to a ResponseCallback,
 * doing nothing for any event when the callback is null.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.callback.base.CachedResponseHandler;

import org.apache.http.Header;

class VideoPageHandler2 extends CachedResponseHandler<StatusBean<PageModel<VideoBean>>> {

	private final ResponseCallback callback;

	private final Object tag;

	final ApiClient holder;

	VideoPageHandler2(ApiClient holder, ResponseCallback callback, Object tag) {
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
			StatusBean<PageModel<VideoBean>> object) {
		if (callback != null) {
			// Failure reports neither the tag nor the response text, only the Throwable wrapped in
			// a NetworkException.
			callback.onFailure(new NetworkException(throwable));
		}
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String content, StatusBean<PageModel<VideoBean>> result) {
		if (callback != null) {
			// Binds to onSuccess(T, Object), not the varargs overload, so the tag is passed
			// unwrapped.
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
