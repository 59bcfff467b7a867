/*
 * Forwards a StatusBean<PageModel<VideoSeriesBean>> result to a ResponseCallback. Success passes
 * the parsed page with tag, failure wraps the Throwable in NetworkException without tag, and start
 * and finish pass straight through. Every forward is skipped when listener is null.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

/**
 * 无缓存的视频数据请求
 */
class VideoSeriesPageHandler2 extends
        GsonParser<StatusBean<PageModel<VideoSeriesBean>>> {

    /**
     * Parses the same page type as VideoSeriesPageCacheHandler but saves nothing.
     */
    final ApiClient client;


    private final ResponseCallback listener;

    /**
     * Returned with the page on success only; a failure reaches the listener without it.
     */
    private final Object tag;

    VideoSeriesPageHandler2(ApiClient client, ResponseCallback listener,
                                Object tag) {
        this.client = client;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, String content,
            StatusBean<PageModel<VideoSeriesBean>> response) {
        // Only the parsed page goes out; the raw body in content is not kept anywhere by this
        // class.
        if (null != listener)
            listener.onSuccess(response, tag);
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
