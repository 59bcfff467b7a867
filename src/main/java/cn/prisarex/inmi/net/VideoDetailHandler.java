/*
 * Forwards a response parsed as a StatusBean of VideoBean to a ResponseCallback with the caller's
 * tag, logging the raw content first. On failure it logs the content and status code, prints the
 * error's stack trace, then wraps the error in a NetworkException for the listener. Start and
 * finish are relayed.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class VideoDetailHandler extends GsonParser<StatusBean<VideoBean>> {
	final ApiClient api;
	private final Object tag;
	private final ResponseCallback listener;

	VideoDetailHandler(ApiClient api, ResponseCallback listener, Object tag) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content,
			StatusBean<VideoBean> result) {
		// Logging happens before the null-listener check, so it runs even when no listener was
		// given.
		org.common.android.util.LogUtils.d("加载片单的详情的数据：" + content);
		if (listener != null)
			listener.onSuccess(result, tag);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String content, StatusBean<VideoBean> result) {
		// The logging and the stack trace both run whether or not a listener is present.
		org.common.android.util.LogUtils.d(content + "加载片单新型出错：" + statusCode);
		error.printStackTrace();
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
