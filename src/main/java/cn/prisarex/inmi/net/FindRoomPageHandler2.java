/*
 * Relays the lifecycle events of a request that yields a StatusBean holding a FindRoomPageModel of
 * FindRoomItem entries to a ResponseCallback. Every hook is guarded by a null check on the
 * callback, so a missing callback turns the handler into a no-op.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.FindRoomItem;
import cn.prisarex.inmi.bean.FindRoomPageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.CachedResponseHandler;

import org.apache.http.Header;

class FindRoomPageHandler2 extends CachedResponseHandler<StatusBean<FindRoomPageModel<FindRoomItem>>> {

	private final ResponseCallback callback;

	private final Object tag;

	final ApiClient holder;

	FindRoomPageHandler2(ApiClient holder, ResponseCallback callback, Object tag) {
		super();
		this.holder = holder;
		this.callback = callback;
		this.tag = tag;
	}

	public void onFinish() {
		if (callback != null) {
			callback.onFinish();
		}
	};

	@Override
	public void onFailure(int arg0, Header[] arg1, Throwable throwable, String response,
			StatusBean<FindRoomPageModel<FindRoomItem>> object) {
		if (callback != null) {
			callback.onFailure(new NetworkException(throwable));
		}
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String content, StatusBean<FindRoomPageModel<FindRoomItem>> result) {
		if (callback != null) {
			// With two arguments the fixed onSuccess(T, Object) overload is chosen over the
			// varargs one, so the tag arrives unwrapped.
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
