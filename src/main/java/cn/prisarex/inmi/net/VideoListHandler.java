/*
 * Passes the progress and result of a request whose reply parses into a page of videos to an
 * optional ResponseCallback. onStart and onFinish go straight through, onSuccess forwards the page
 * with the tag, and onFailure wraps the throwable in NetworkException.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class VideoListHandler extends GsonParser<StatusBean<PageModel<VideoBean>>> {
	final ApiClient api;
	
	private final ResponseCallback listener;
	
	/**
	 * Echoed back with the result so the listener knows which request finished.
	 */
	private final Object tag;
	
	VideoListHandler(ApiClient api, ResponseCallback listener, Object tag) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String s,
			StatusBean<PageModel<VideoBean>> bean) {
		if (listener != null) {
			listener.onSuccess(bean, tag);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			String responseString, StatusBean<PageModel<VideoBean>> bean) {
		if (listener != null) {
			// The status code, headers and response text are not forwarded.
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
