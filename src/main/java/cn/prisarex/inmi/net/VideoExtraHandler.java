/*
 * Forwards the base parser's events for a status-wrapped VideoBean to an optional
 * ResponseCallback. Start and finish pass straight through, success returns the bean with the tag,
 * and failure returns a NetworkException. Nothing is stored beyond the fields set at construction.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class VideoExtraHandler extends GsonParser<StatusBean<VideoBean>> {

    private final ResponseCallback listener;
    /**
     * Echoed back with a successful bean; the failure path omits it.
     */
    private final Object tag;
    final ApiClient owner;

    VideoExtraHandler(ApiClient apiClient, ResponseCallback listener, Object tag) {
        super();
        owner = apiClient;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, StatusBean<VideoBean> response) {
        if (listener != null) listener.onSuccess(response, tag);
    }

    /**
     * Only the wrapped Throwable reaches the listener; status code, headers and error body are
     * dropped.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, String rawJsonData, StatusBean<VideoBean> errorResponse) {
        // Common Error handler
        if (listener != null) listener.onFailure(new NetworkException(e));
    }
    @Override
    public void onStart() {
        if (listener != null) listener.onStart();
    }

    @Override
    public void onFinish() {
        if (listener != null) listener.onFinish();
    }
}
