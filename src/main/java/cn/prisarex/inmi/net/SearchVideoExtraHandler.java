/*
 * Relays a response parsed as a StatusBean of a SearchPageModel of VideoBean to a
 * ResponseCallback. On success it passes both the caller's tag and an extra object, using the
 * listener's three-argument onSuccess. Failures become a NetworkException whose message follows
 * from the error type. Start and finish are forwarded, and each callback is skipped when no
 * listener was given.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.SearchPageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class SearchVideoExtraHandler extends
		GsonParser<StatusBean<SearchPageModel<VideoBean>>> {
	final ApiClient api;
	private final Object tag;
	private final ResponseCallback listener;
	private final Object extra;

	SearchVideoExtraHandler(ApiClient api, ResponseCallback listener,
			Object tag, Object extra) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
		this.extra = extra;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content,
			StatusBean<SearchPageModel<VideoBean>> result) {
		if (listener != null)
			listener.onSuccess(result, tag, extra);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String content, StatusBean<SearchPageModel<VideoBean>> result) {
		// Neither tag nor extra reaches the listener on failure, only the wrapped error.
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
