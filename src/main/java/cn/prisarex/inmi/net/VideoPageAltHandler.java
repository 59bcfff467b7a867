/*
 * Relays a request for a page of videos to an optional ResponseCallback. Start and finish signals
 * pass through unchanged, a success hands over the parsed page together with the stored tag, and a
 * failure reaches the listener only as a NetworkException built from the throwable.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class VideoPageAltHandler extends GsonParser<StatusBean<PageModel<VideoBean>>> {
	final ApiClient api;
	
	private final ResponseCallback listener;
	
	/**
	 * Included with successful results only.
	 */
	private final Object tag;
	
	VideoPageAltHandler(ApiClient api, ResponseCallback listener, Object tag) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String string,
			StatusBean<PageModel<VideoBean>> videoPageBean) {
		if (listener != null) {
			listener.onSuccess(videoPageBean, tag);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String responseString, StatusBean<PageModel<VideoBean>> videoPageBean) {
		// A null listener turns this and every other callback into a no-op.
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
