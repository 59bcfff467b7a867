/*
 * Relays start, finish, failure and success of a request that yields a StatusBean wrapping a
 * PageModel of VideoSeriesBean to a ResponseCallback, ignoring every event when the callback is
 * null.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;
import cn.prisarex.inmi.callback.base.CachedResponseHandler;

import org.apache.http.Header;

class VideoSeriesPageHandler extends CachedResponseHandler<StatusBean<PageModel<VideoSeriesBean>>> {

	private final ResponseCallback callback;

	private final Object tag;

	final ApiClient holder;

	VideoSeriesPageHandler(ApiClient holder, ResponseCallback callback, Object tag) {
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
			StatusBean<PageModel<VideoSeriesBean>> object) {
		if (callback != null) {
			// Only the Throwable is forwarded, wrapped in a NetworkException; the tag is not.
			callback.onFailure(new NetworkException(throwable));
		}
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String content, StatusBean<PageModel<VideoSeriesBean>> result) {
		if (callback != null) {
			// Two arguments select onSuccess(T, Object), so the tag arrives unwrapped.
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
