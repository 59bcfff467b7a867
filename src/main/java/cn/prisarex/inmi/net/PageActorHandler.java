/*
 * Hands a response parsed as a StatusBean of a PageModel of ActorBean, together with the caller's
 * tag, to a ResponseCallback unchanged. Any failure is wrapped in a NetworkException whose message
 * follows from the error type. Start and finish pass straight through, and each callback is
 * skipped when no listener was given.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.ActorBean;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class PageActorHandler extends GsonParser<StatusBean<PageModel<ActorBean>>> {
	final ApiClient api;
	private final Object tag;
	private final ResponseCallback listener;

	PageActorHandler(ApiClient api, ResponseCallback listener, Object tag) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content,
			StatusBean<PageModel<ActorBean>> result) {
		// A null result is passed on as null, since no check is made here.
		if (listener != null)
			listener.onSuccess(result, tag);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String content, StatusBean<PageModel<ActorBean>> result) {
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
