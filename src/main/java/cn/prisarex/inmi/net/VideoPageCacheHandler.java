/*
 * Relays a paged VideoBean request to a ResponseCallback with a refresh flag and, after a success,
 * caches the response text under a caller-supplied key through the ApiClient's appConfig. The
 * cache is written only when the result and its data are non-null and getList() holds at least one
 * item, so an empty page is never cached.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.callback.base.CachedResponseHandler;

import org.apache.http.Header;

class VideoPageCacheHandler extends CachedResponseHandler<StatusBean<PageModel<VideoBean>>> {

	private final ResponseCallback callback;
	private final Object tag;
	final ApiClient holder;
	private final boolean isRefresh;
	private final String cacheKey;

	VideoPageCacheHandler(ApiClient holder, ResponseCallback callback, Object tag, boolean isRefresh,
			String cacheKey) {
		super();
		this.holder = holder;
		this.callback = callback;
		this.tag = tag;
		this.isRefresh = isRefresh;
		this.cacheKey = cacheKey;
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
			callback.onFailure(new NetworkException(throwable));
		}
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String content, StatusBean<PageModel<VideoBean>> result) {
		if (callback != null) {
			// Three arguments pick the varargs onSuccess(T, Object...), delivering tag and the
			// boxed isRefresh as an array; the cache write below runs only after this returns.
			callback.onSuccess(result, tag, isRefresh);
		}
		if (result != null && result.getData() != null && !result.getData().getList().isEmpty()) {
			holder.appConfig.saveCache(cacheKey, content);
		}
	}

	@Override
	public void onStart() {
		if (callback != null) {
			callback.onStart();
		}
	}

}
