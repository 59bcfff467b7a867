/*
 * Hands a response parsed as a StatusBean of a SearchPageModel of ActorBean to a ResponseCallback
 * unchanged, with the caller's tag. Any error is wrapped in a NetworkException whose user message
 * depends on the error type. Start and finish pass straight through, and a null listener makes
 * every callback do nothing.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.ActorBean;
import cn.prisarex.inmi.bean.SearchPageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class SearchActorHandler extends
		GsonParser<StatusBean<SearchPageModel<ActorBean>>> {
	final ApiClient api;
	private final Object tag;
	private final ResponseCallback listener;

	SearchActorHandler(ApiClient api, ResponseCallback listener, Object tag) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content,
			StatusBean<SearchPageModel<ActorBean>> result) {
		// A null result is forwarded as null.
		if (listener != null)
			listener.onSuccess(result, tag);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String content, StatusBean<SearchPageModel<ActorBean>> result) {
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
