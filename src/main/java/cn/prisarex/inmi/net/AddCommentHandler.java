/*
 * Reports the result of a comment submission to an optional ResponseCallback, writing the reply to
 * the debug log first on success. Start, finish and failure are forwarded directly, and a success
 * hands the parsed StatusBean<String> to the listener along with the tag.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AddCommentHandler extends GsonParser<StatusBean<String>> {
	final ApiClient api;
	
	private final ResponseCallback listener;
	
	private final Object tag;
	
	AddCommentHandler(ApiClient api, ResponseCallback listener, Object tag) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String s,
			StatusBean<String> statusBean) {
		// The raw body is parsed again with org.json only to build the log line; a JSONException
		// is printed and swallowed, so a body that is not a JSON object still reaches the listener
		// below.
		try {
			org.common.android.util.LogUtils.d("添加评论返回结果：" + (new JSONObject(s)).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (listener != null) {
			listener.onSuccess(statusBean, tag);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String responseString, StatusBean<String> statusBean) {
		// Failures are not logged, only wrapped and forwarded.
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
