/*
 * Forwards the lifecycle of a like request to a ResponseCallback and, after a success, stores the
 * response text under a caller-supplied key through the ApiClient's appConfig. Only a non-null
 * result with non-null data that passes is200() is cached; any other success is just logged.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.CachedResponseHandler;

import org.apache.http.Header;

/**视频添加赞的缓存handler
 */
class LikeCacheHandler extends CachedResponseHandler<StatusBean<String>> {
	private final ResponseCallback callback;
	private final Object tag;
	private final String cacheKey;
	final ApiClient holder;

	LikeCacheHandler(ApiClient holder, ResponseCallback callback, Object tag,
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
	public void onFailure(int arg0, Header[] arg1, Throwable throwable, String response, StatusBean<String> object) {
		if (callback != null) {
			callback.onFailure(new NetworkException(throwable));
		}
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String content, StatusBean<String> result) {
		if (callback != null) {
			callback.onSuccess(result, tag);
		}
		// Runs after the callback, so an exception thrown by the callback skips the cache write;
		// the raw content string is stored, not the parsed result.
		if(result!=null&&result.getData()!=null&&result.is200()){
			holder.appConfig.saveCache(cacheKey,content);
			org.common.android.util.LogUtils.d("添加赞的缓存："+content);
		}else{
			org.common.android.util.LogUtils.d("添加赞的缓存失败");
		}
	}

	@Override
	public void onStart() {
		if (callback != null) {
			callback.onStart();
		}
	}
}
