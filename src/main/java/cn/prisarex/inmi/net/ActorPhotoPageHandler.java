/*
 * Passes the progress and outcome of a request whose reply parses into a page of actor photos to
 * an optional ResponseCallback. Start and finish are relayed as they come, a success delivers the
 * parsed page with the stored tag, and a failure delivers the throwable wrapped in
 * NetworkException.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.ActorPhotoBean;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class ActorPhotoPageHandler extends GsonParser<StatusBean<PageModel<ActorPhotoBean>>> {
	final ApiClient api;
	
	private final ResponseCallback listener;
	
	/**
	 * Echoed back to the listener with a successful result only.
	 */
	private final Object tag;
	
	ActorPhotoPageHandler(ApiClient api, ResponseCallback listener, Object tag) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String s,
			StatusBean<PageModel<ActorPhotoBean>> bean) {
		if (listener != null) {
			listener.onSuccess(bean, tag);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String responseString, StatusBean<PageModel<ActorPhotoBean>> bean) {
		// The HTTP status, headers and response text are not passed on.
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
