/*
 * Delivers a page of recommended videos to an optional ResponseCallback and then saves the raw
 * reply text to the app configuration's cache. The flag and cache key are fixed at construction:
 * the flag travels with each success to the listener, and the key selects where
 * api.appConfig.saveCache stores the body. Start, finish and failure events are forwarded as in
 * the other handlers.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.FindRoomPageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class RecommendPageHandler extends GsonParser<StatusBean<FindRoomPageModel<VideoBean>>> {
	final ApiClient api;
	
	/**
	 * Passed unchanged as the third argument of the listener's onSuccess; this class does not read
	 * it otherwise.
	 */
	private final boolean flag;
	
	private final ResponseCallback listener;
	
	private final Object tag;
	
	/**
	 * Key passed to saveCache; the unparsed response string, not the bean, is what gets stored
	 * under it.
	 */
	private final String cache;
	
	RecommendPageHandler(ApiClient api, ResponseCallback listener, Object tag, boolean flag, String cache) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
		this.flag = flag;
		this.cache = cache;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String string,
			StatusBean<FindRoomPageModel<VideoBean>> videoPageBean) {
		// The listener is told first, so it receives the result even when the cache write below is
		// skipped.
		if (listener != null) {
			listener.onSuccess(videoPageBean, tag, flag);
		}
		
		// keep the raw response only when it carries recommendations
		if (videoPageBean != null && videoPageBean.getData() != null) {
			// Example: if data's recommend list holds two videos the body is saved under cache; if
			// the list is empty, or the bean or its data is null, saveCache is not called.
			if (!videoPageBean.getData().getRecommend().isEmpty())
				api.appConfig.saveCache(cache, string);
		}
		
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String responseString, StatusBean<FindRoomPageModel<VideoBean>> videoPageBean) {
		// Failures never touch the cache.
		if (listener != null) {
			listener.onFailure(new NetworkException(throwable));
		}
	}
	
	@Override
	public void onStart() {
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	public void onFinish() {
		if (listener != null) {
			listener.onFinish();
		}
	}
}
