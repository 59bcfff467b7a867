/*
 * Forwards a StatusBean result, used as a raw type with no data type, to a ResponseCallback. Both
 * outcomes first log the HTTP status code and the raw body. Success then passes the response with
 * tag, and failure passes the error wrapped in NetworkException without tag. Start and finish pass
 * through, and each forward is skipped when listener is null.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class RawStatusLoggingHandler extends GsonParser<StatusBean> {

	final ApiClient client;

	private final ResponseCallback listener;

	private final Object tag;

	RawStatusLoggingHandler(ApiClient client, ResponseCallback listener,
			Object tag) {
		this.client = client;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public void handleSuccess(int statusCode, Header[] headers, String content,
			StatusBean response) {
		org.common.android.util.LogUtils.d(statusCode + "提交成功" + content);
		if (null != listener)
			listener.onSuccess(response, tag);
	}

	@Override
	public void handleFailure(int statusCode, Header[] headers,
			Throwable error, String content, StatusBean response) {
		org.common.android.util.LogUtils.d(content + "提交失败:" + statusCode);
		if (null != listener)
			listener.onFailure(new NetworkException(error));
	}

	@Override
	public void onStart() {
		if (null != listener)
			listener.onStart();
	}

	@Override
	public void onFinish() {
		if (null != listener)
			listener.onFinish();
	}
}
