/*
 * Forwards a VideoPicBean request's lifecycle to a ResponseCallback and, after a success, stores
 * the response text under a caller-supplied key via the ApiClient's appConfig.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoPicBean;
import cn.prisarex.inmi.callback.base.CachedResponseHandler;

import org.apache.http.Header;

class VideoPicResponseHandler extends CachedResponseHandler<StatusBean<VideoPicBean>> {

	private final ResponseCallback callback;
	private final Object tag;
	private final String cacheKey;
	final ApiClient holder;

	VideoPicResponseHandler(ApiClient holder, ResponseCallback callback, Object tag,
							String cacheKey) {
		super();
		this.holder = holder;
		this.callback = callback;
		this.tag = tag;
		this.cacheKey = cacheKey;
	}

	public void onFinish() {
		if (callback != null) {
			callback.onFinish();
		}
	};

	@Override
	public void onFailure(int arg0, Header[] arg1, Throwable throwable, String response, StatusBean<VideoPicBean> object) {
		if (callback != null) {
			callback.onFailure(new NetworkException(throwable));
		}
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String content, StatusBean<VideoPicBean> result) {
		if (callback != null) {
			callback.onSuccess(result, tag);
		}
		// Any non-null result with non-null data is cached with no status check; the raw content
		// string is stored, and the write is skipped if the callback above throws.
		if(result!=null&&result.getData()!=null){
			holder.appConfig.saveCache(cacheKey,content);
		}
	}

	@Override
	public void onStart() {
		if (callback != null) {
			callback.onStart();
		}
	}
}
