/*
 * Forwards a StatusBean<PageModel<VideoSeriesBean>> result to a ResponseCallback and, on success,
 * stores the raw response body in client.appConfig under key. Failure wraps the error in
 * NetworkException without tag, and start and finish pass through. Each forward is skipped when
 * listener is null, but the cache save does not depend on the listener.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

/**
 * 带缓存的视频数据请求
 */
class VideoSeriesPageCacheHandler extends
        GsonParser<StatusBean<PageModel<VideoSeriesBean>>> {

    final ApiClient client;

    /**
     * Name under which the raw body is saved; a later response with items under the same key
     * replaces what is stored.
     */
    private final String key;

    private final ResponseCallback listener;

    private final Object tag;

    VideoSeriesPageCacheHandler(ApiClient client, ResponseCallback listener,
                                Object tag, String key) {
        this.client = client;
        this.listener = listener;
        this.tag = tag;
        this.key = key;
    }

    /**
     * 处理请求到的数据并存储
     */
    @Override
    public void handleSuccess(int statusCode, Header[] headers, String content,
                             StatusBean<PageModel<VideoSeriesBean>> response) {
        // The listener runs first, so an exception thrown from it skips the save below.
        if (null != listener)
            listener.onSuccess(response, tag);
        // Saving needs a non-null response, non-null data and a page list with at least one item;
        // a page of zero items skips saveCache and leaves any earlier entry under key as it was.
        if (null != response && null != response.getData()
                && !response.getData().getList().isEmpty()) {
            // 存储json数据
            client.appConfig.saveCache(key, content);
        }
    }

    @Override
    public void handleFailure(int statusCode, Header[] headers,
            Throwable error, String content,
            StatusBean<PageModel<VideoSeriesBean>> response) {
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
