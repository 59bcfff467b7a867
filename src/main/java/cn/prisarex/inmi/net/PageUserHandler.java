/*
 * Relays a response parsed as a StatusBean of a PageModel of UserAdapter.Temp to a
 * ResponseCallback. Successes carry the caller's tag; failures carry none. Each error becomes a
 * NetworkException whose message depends on the error type, and start and finish are forwarded as
 * they come. Nothing reaches the listener when it is null.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.adapter.UserAdapter;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class PageUserHandler extends GsonParser<StatusBean<PageModel<UserAdapter.Temp>>> {
	final ApiClient api;
	private final Object tag;
	private final ResponseCallback listener;

	PageUserHandler(ApiClient api, ResponseCallback listener, Object tag) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content,
			StatusBean<PageModel<UserAdapter.Temp>> result) {
		// The result goes on unchanged, including when it is null.
		if (listener != null)
			listener.onSuccess(result, tag);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String content, StatusBean<PageModel<UserAdapter.Temp>> result) {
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
