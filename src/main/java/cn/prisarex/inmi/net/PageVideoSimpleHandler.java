/*
 * Forwards a response parsed as a StatusBean of a PageModel of VideoBean to a ResponseCallback
 * without changing it, adding the caller's tag on success. Failures go out as a NetworkException
 * built from the error, whose message reflects the error's type. Start and finish are relayed, and
 * a null listener turns every callback into a no-op.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class PageVideoSimpleHandler extends
		GsonParser<StatusBean<PageModel<VideoBean>>> {
	final ApiClient api;
	private final Object tag;
	private final ResponseCallback listener;

	PageVideoSimpleHandler(ApiClient api, ResponseCallback listener, Object tag) {
		this.api = api;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content,
			StatusBean<PageModel<VideoBean>> result) {
		// The result may be null here, and it is passed on as is.
		if (listener != null)
			listener.onSuccess(result, tag);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String content, StatusBean<PageModel<VideoBean>> result) {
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
