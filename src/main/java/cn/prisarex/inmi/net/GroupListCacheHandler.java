/*
 * Forwards a StatusBean<List<Group>> result to a ResponseCallback and, on success, stores the raw
 * response text in client.appConfig under cacheKey. Failure wraps the error in NetworkException
 * without the tag. Start and finish pass through, and every forward is skipped when listener is
 * null.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.Group;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import java.util.List;

import org.apache.http.Header;

/**
 * 带缓存的群组数据请求
 */
class GroupListCacheHandler extends
        GsonParser<StatusBean<List<Group>>> {

    final ApiClient client;

    private final String cacheKey;

    private final ResponseCallback listener;

    private final Object tag;

    GroupListCacheHandler(ApiClient client, ResponseCallback listener,
                                Object tag, String key) {
        this.client = client;
        this.listener = listener;
        this.tag = tag;
        this.cacheKey = key;
    }

    /**
     * 处理请求到的数据并存储
     */
    @Override
    public void handleSuccess(int statusCode, Header[] headers, String content,
                             StatusBean<List<Group>> response) {
        // The listener runs before the save, so an exception thrown from it leaves the cache
        // unwritten.
        if (null != listener)
            listener.onSuccess(response, tag);
        // Only a non-null response holding at least one group is saved; an empty list skips
        // saveCache and leaves any earlier entry under cacheKey as it was. What is saved is
        // content, the unparsed body, not the parsed objects.
        if (null != response && null != response.getData()
                && response.getData().size() > 0) {
            // 存储json数据
            client.appConfig.saveCache(cacheKey, content);
        }
    }

    @Override
    public void handleFailure(int statusCode, Header[] headers,
            Throwable error, String content,
            StatusBean<List<Group>> response) {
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
