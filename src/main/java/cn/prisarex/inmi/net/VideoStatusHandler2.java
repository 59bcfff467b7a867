/*
 * Forwards a StatusBean<VideoBean> result to a ResponseCallback. Success passes the parsed video
 * response with tag, failure wraps the Throwable in NetworkException without tag, and start and
 * finish pass through. Each forward is skipped when listener is null, and the response is never
 * stored here.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

/**
 * 不带缓存的视频详情数据请求
 */
class VideoStatusHandler2 extends GsonParser<StatusBean<VideoBean>> {

    final ApiClient client;

    private final ResponseCallback listener;

    /**
     * Given back with the response on success; the failure call carries only the wrapped error.
     */
    private final Object tag;

    VideoStatusHandler2(ApiClient client, ResponseCallback listener, Object tag) {
        this.client = client;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, String content,
            StatusBean<VideoBean> response) {
        if (null != listener)
            listener.onSuccess(response, tag);
    }

    @Override
    public void handleFailure(int statusCode, Header[] headers,
            Throwable error, String content,
            StatusBean<VideoBean> response) {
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
