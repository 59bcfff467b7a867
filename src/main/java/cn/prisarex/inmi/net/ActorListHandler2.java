/*
 * Relays each stage of a request whose reply parses into a list of actors to a ResponseCallback.
 * Every overridden GsonParser callback checks for a listener first, so with a null listener the
 * handler does nothing. A success carries the parsed StatusBean and the stored tag, while a
 * failure reaches the listener only as a NetworkException.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.ActorBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import java.util.List;

import org.apache.http.Header;

/**
 * Relays an actor list, and the start and finish of its request, to an optional listener.
 */
class ActorListHandler2 extends GsonParser<StatusBean<List<ActorBean>>> {
	final ApiClient api;
	
	private final ResponseCallback listener;
	
	/**
	 * Caller-chosen value handed back with each success so the listener can match the reply to its
	 * request; failures do not carry it.
	 */
	private final Object tag;
	
	ActorListHandler2(ApiClient api, ResponseCallback listener, Object tag) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String s,
			StatusBean<List<ActorBean>> actorListBean) {
		if (listener != null) {
			listener.onSuccess(actorListBean, tag);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String responseString, StatusBean<List<ActorBean>> actorListBean) {
		// Only the throwable survives, wrapped in NetworkException; status code, headers, body
		// text and any partly parsed bean are dropped.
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
