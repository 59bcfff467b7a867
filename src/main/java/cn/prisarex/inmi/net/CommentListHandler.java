/*
 * Relays a request whose reply parses into a page of video comments to an optional
 * ResponseCallback, logging the raw reply on success. onStart and onFinish pass straight through,
 * onSuccess forwards the page with the tag, and onFailure wraps the throwable in NetworkException.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoCommentBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class CommentListHandler extends GsonParser<StatusBean<PageModel<VideoCommentBean>>> {
	final ApiClient api;
	
	private final ResponseCallback listener;
	
	private final Object tag;
	
	CommentListHandler(ApiClient api, ResponseCallback listener, Object tag) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String s,
			StatusBean<PageModel<VideoCommentBean>> bean) {
		// Logged before the listener check, so the body is written even when no listener was
		// given.
		org.common.android.util.LogUtils.d("获取评论的结果：" + s);
		if (listener != null) {
			listener.onSuccess(bean, tag);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String responseString, StatusBean<PageModel<VideoCommentBean>> bean) {
		// The failure path writes no log entry, unlike the success path.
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
