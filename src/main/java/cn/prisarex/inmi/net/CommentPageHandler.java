/*
 * Forwards a request for a page of video comments to an optional ResponseCallback without logging
 * anything. Start and finish signals pass through unchanged, the parsed page goes out with the
 * stored tag on success, and a failure arrives only as a NetworkException around the throwable.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoCommentBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class CommentPageHandler extends GsonParser<StatusBean<PageModel<VideoCommentBean>>> {
	final ApiClient api;
	
	private final ResponseCallback listener;
	
	/**
	 * Returned with successful results so the caller can tell requests apart.
	 */
	private final Object tag;
	
	CommentPageHandler(ApiClient api, ResponseCallback listener, Object tag) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String string,
			StatusBean<PageModel<VideoCommentBean>> videoPageBean) {
		if (listener != null) {
			listener.onSuccess(videoPageBean, tag);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String responseString, StatusBean<PageModel<VideoCommentBean>> videoPageBean) {
		// The status code and response text are discarded here.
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
