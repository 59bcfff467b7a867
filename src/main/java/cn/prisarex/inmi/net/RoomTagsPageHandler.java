/*
 * Relays a response parsed as a StatusBean of a PageModel of RoomTagsBean to a ResponseCallback
 * with the caller's tag, and keeps its raw text under cacheKey when the page holds entries.
 * Failures are wrapped in a NetworkException, and start and finish are forwarded. Calls to the
 * listener are skipped when it is null.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.RoomTagsBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class RoomTagsPageHandler extends
		GsonParser<StatusBean<PageModel<RoomTagsBean>>> {
	final ApiClient api;
	private final Object tag;
	private final ResponseCallback listener;
	private final String cacheKey;

	RoomTagsPageHandler(ApiClient api, ResponseCallback listener, Object tag,
			String cacheKey) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
		this.cacheKey = cacheKey;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content,
			StatusBean<PageModel<RoomTagsBean>> result) {
		if (listener != null)
			listener.onSuccess(result, tag);
		// The listener is called first. The cache write happens only when result, its data and its
		// list are all present and the list is non-empty, so an empty page is never written under
		// cacheKey here.
		if (result != null && result.getData() != null
				&& !result.getData().getList().isEmpty()) {
			api.appConfig.saveCache(cacheKey, content);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String content, StatusBean<PageModel<RoomTagsBean>> result) {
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
