/*
 * Forwards a response parsed as a StatusBean of a SearchPageModel of VideoBean to a
 * ResponseCallback unchanged, with the caller's tag. Errors are wrapped in a NetworkException that
 * picks its message from the error type, and start and finish are relayed as they come. Every
 * callback is skipped for a null listener.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.SearchPageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class SearchVideoHandler extends
		GsonParser<StatusBean<SearchPageModel<VideoBean>>> {
	final ApiClient api;
	private final Object tag;
	private final ResponseCallback listener;

	SearchVideoHandler(ApiClient api, ResponseCallback listener, Object tag) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content,
			StatusBean<SearchPageModel<VideoBean>> result) {
		// The result is not checked, so null reaches the listener as null.
		if (listener != null)
			listener.onSuccess(result, tag);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String content, StatusBean<SearchPageModel<VideoBean>> result) {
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
