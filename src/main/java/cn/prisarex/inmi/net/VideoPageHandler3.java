/*
 * Forwards each stage of a request whose reply parses into a page of videos to an optional
 * ResponseCallback. onStart and onFinish are relayed directly, onSuccess passes the parsed page
 * with the tag, and onFailure reports the throwable wrapped in NetworkException, without the tag.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class VideoPageHandler3 extends GsonParser<StatusBean<PageModel<VideoBean>>> {
	final ApiClient api;
	
	private final ResponseCallback listener;
	
	/**
	 * Returned with successes so the caller can tell overlapping requests apart.
	 */
	private final Object tag;
	
	VideoPageHandler3(ApiClient api, ResponseCallback listener, Object tag) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String string,
			StatusBean<PageModel<VideoBean>> videoBeanStatus) {
		if (listener != null) {
			listener.onSuccess(videoBeanStatus, tag);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String responseString, StatusBean<PageModel<VideoBean>> videoBeanStatus) {
		// Only the throwable is kept; body text and any partly parsed bean are dropped.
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
