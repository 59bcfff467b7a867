/*
 * Relays a request for a MidanPageModel of VideoBean items to a ResponseCallback with a refresh
 * flag, and caches the response text under a given key through the ApiClient's appConfig. Caching
 * needs the result, its data and its recommend value to be non-null and the recommend value to be
 * non-empty, so an empty recommendation page is never written to the cache.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.MidanPageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.callback.base.CachedResponseHandler;

import org.apache.http.Header;

class MidanRecommendHandler extends CachedResponseHandler<StatusBean<MidanPageModel<VideoBean>>> {

	private final ResponseCallback callback;
	private final Object tag;
	final ApiClient holder;
	private final boolean isRefresh;
	private final String cacheKey;

	MidanRecommendHandler(ApiClient holder, ResponseCallback callback, Object tag, boolean isRefresh,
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
			StatusBean<MidanPageModel<VideoBean>> object) {
		if (callback != null) {
			callback.onFailure(new NetworkException(throwable));
		}
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String content, StatusBean<MidanPageModel<VideoBean>> result) {
		if (callback != null) {
			// Three arguments select the varargs onSuccess(T, Object...) overload, so tag and the
			// boxed isRefresh arrive as a two-element array.
			callback.onSuccess(result, tag, isRefresh);
		}
		if (result != null && result.getData() != null && result.getData().getRecommend() != null
				&& !result.getData().getRecommend().isEmpty()) {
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
