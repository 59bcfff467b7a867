/*
 * Reduces a response parsed as a list of videos to a single-video result for a ResponseCallback,
 * and writes the raw response text under cacheKey when that list has entries. Start, finish and
 * failure are relayed to the listener, with failures wrapped in a NetworkException whose message
 * is chosen from the error type. Each call toward the listener is skipped when it is null.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import java.util.List;

import org.apache.http.Header;

class FirstVideoHandler extends GsonParser<StatusBean<List<VideoBean>>> {
	final ApiClient api;
	private final Object tag;
	private final ResponseCallback listener;
	private final String cacheKey;

	FirstVideoHandler(ApiClient api, ResponseCallback listener, Object tag,
			String cacheKey) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
		this.cacheKey = cacheKey;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content,
			StatusBean<List<VideoBean>> result) {
		org.common.android.util.LogUtils.d("加载出来的视频详情：" + content);
		// With a null result, null data or an empty list, the listener gets a bean without data,
		// not onFailure.
		if (result != null && result.getData() != null
				&& result.getData().size() > 0) {
			if (listener != null) {
				// Pass on only the first video of the list
				StatusBean<VideoBean> bean = new StatusBean<VideoBean>();
				// Only data is set on the new bean, so no other field of result is carried over by
				// this code.
				bean.setData(result.getData().get(0));
				listener.onSuccess(bean, tag);
			}
			// This runs even when listener is null, and it stores the whole raw content string,
			// not just the first video that was handed on.
			api.appConfig.saveCache(cacheKey, content);
		} else {
			if (listener != null)
				listener.onSuccess(new StatusBean<VideoBean>(), tag);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String content, StatusBean<List<VideoBean>> result) {
		if (listener != null)
			listener.onFailure(new NetworkException(error));
	}

	@Override
	public void onStart() {
		if (listener != null)
			listener.onStart();
	}

	@Override
	public void onFinish() {
		if (listener != null)
			listener.onFinish();
	}

}
