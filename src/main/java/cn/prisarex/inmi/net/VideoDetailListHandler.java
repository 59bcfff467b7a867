/*
 * Relays a response parsed as a StatusBean of a list of VideoDetailBean to a ResponseCallback with
 * the caller's tag. When that list has entries, it also stores the raw response text under
 * cacheKey. Failures are wrapped in a NetworkException, and start and finish are forwarded.
 * Listener calls are skipped when it is null.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoDetailBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import java.util.List;

import org.apache.http.Header;

class VideoDetailListHandler extends
		GsonParser<StatusBean<List<VideoDetailBean>>> {
	final ApiClient api;
	private final Object tag;
	private final ResponseCallback listener;
	private final String cacheKey;

	VideoDetailListHandler(ApiClient api, ResponseCallback listener,
			Object tag, String cacheKey) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
		this.cacheKey = cacheKey;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content,
			StatusBean<List<VideoDetailBean>> result) {
		if (listener != null)
			listener.onSuccess(result, tag);
		// The cache write comes after the listener call and does not depend on it. A null result,
		// null data or an empty list leaves cacheKey unwritten.
		if (result != null && result.getData() != null
				&& !result.getData().isEmpty()) {
			api.appConfig.saveCache(cacheKey, content);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String content, StatusBean<List<VideoDetailBean>> result) {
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
