/*
 * Passes a response parsed as a StatusBean of a SearchPageModel of VideoBean to a ResponseCallback
 * as it arrives, adding the caller's tag on success. Failures are wrapped in a NetworkException
 * whose message depends on the error type. Start and finish go straight through, and nothing is
 * called when the listener is null.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.SearchPageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class SearchVideoSimpleHandler extends
		GsonParser<StatusBean<SearchPageModel<VideoBean>>> {
	final ApiClient api;
	private final Object tag;
	private final ResponseCallback listener;

	SearchVideoSimpleHandler(ApiClient api, ResponseCallback listener,
			Object tag) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content,
			StatusBean<SearchPageModel<VideoBean>> result) {
		// No check is made, so a null result is forwarded as null.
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
