/*
 * Forwards the lifecycle of a request whose reply parses into a page of actors to an optional
 * ResponseCallback. onStart and onFinish pass through unchanged, onSuccess hands over the parsed
 * page together with the stored tag, and onFailure reports only a NetworkException built from the
 * throwable.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.ActorBean;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class ActorPageHandler extends GsonParser<StatusBean<PageModel<ActorBean>>> {
	final ApiClient api;
	
	private final ResponseCallback listener;
	
	/**
	 * Returned to the listener on success only.
	 */
	private final Object tag;
	
	ActorPageHandler(ApiClient api, ResponseCallback listener, Object tag) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String s,
			StatusBean<PageModel<ActorBean>> actorBeanPage) {
		if (listener != null) {
			listener.onSuccess(actorBeanPage, tag);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String responseString, StatusBean<PageModel<ActorBean>> actorBeanPage) {
		// With a null listener every event, including this failure, is ignored.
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
