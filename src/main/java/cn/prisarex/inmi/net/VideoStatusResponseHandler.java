/*
 * Handles a request whose result is a StatusBean of VideoStatusBean, built with the ResponseParser
 * given to the base ParserResponseHandler, logging each lifecycle event and forwarding it to a
 * ResponseCallback. Every forward is skipped when the callback is null, but the logging still
 * happens.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoStatusBean;
import cn.prisarex.inmi.net.base.ParserResponseHandler;
import cn.prisarex.inmi.e.parsers.ResponseParser;

import org.apache.http.Header;

class VideoStatusResponseHandler extends ParserResponseHandler<StatusBean<VideoStatusBean>> {

	private final ResponseCallback callback;

	private final Object tag;

	final ApiClient holder;

	VideoStatusResponseHandler(ApiClient holder, ResponseParser parser, ResponseCallback callback, Object tag) {
		// The parser is handed to the base class constructor; this class does no parsing itself.
		super(parser);
		this.holder = holder;
		this.callback = callback;
		this.tag = tag;
	}

	public void onFinish() {
		org.common.android.util.LogUtils.debug("onFinish");
		if (callback != null) {
			callback.onFinish();
		}
	}

	@Override
	public void onFailure(int i, Header[] arg1, Throwable throwable, String content, StatusBean<VideoStatusBean> object) {
		org.common.android.util.LogUtils.debug("onFailure");
		if (callback != null) {
			callback.onFailure(new NetworkException(throwable));
		}
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String content, StatusBean<VideoStatusBean> status) {
		org.common.android.util.LogUtils.debug("onSuccess");
		// Logs the full response text on every success before the callback runs.
		org.common.android.util.LogUtils.d("请求视频状态返回结果：" + content);
		if (callback != null) {
			callback.onSuccess(status, tag);
		}
	}

	@Override
	public void onStart() {
		org.common.android.util.LogUtils.debug("onStart");
		if (callback != null) {
			callback.onStart();
		}
	}
}
