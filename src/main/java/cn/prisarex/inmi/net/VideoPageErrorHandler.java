/*
 * Passes the lifecycle of a paged VideoBean request to a ResponseCallback and, on failure, also
 * prints the Throwable's stack trace before notifying the callback.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.callback.base.CachedResponseHandler;

import org.apache.http.Header;

class VideoPageErrorHandler extends CachedResponseHandler<StatusBean<PageModel<VideoBean>>> {

	private final ResponseCallback callback;

	private final Object tag;

	final ApiClient holder;

	VideoPageErrorHandler(ApiClient holder, ResponseCallback callback, Object tag) {
		super();
		this.holder = holder;
		this.callback = callback;
		this.tag = tag;
	}

	public void onFinish() {
		if (callback != null) {
			callback.onFinish();
		}
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, Throwable throwable, String content,
			StatusBean<PageModel<VideoBean>> object) {
		// The null check keeps printStackTrace from being called on a missing Throwable; the
		// value, null or not, is still wrapped below.
		if (throwable != null) {
			throwable.printStackTrace();
		}
		if (callback != null) {
			callback.onFailure(new NetworkException(throwable));
		}
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String content, StatusBean<PageModel<VideoBean>> result) {
		if (callback != null) {
			// Success uses the two-argument onSuccess; no refresh flag or cache write is involved.
			callback.onSuccess(result, tag);
		}
	}

	@Override
	public void onStart() {
		if (callback != null) {
			callback.onStart();
		}
	}
}
