/*
 * Connects request lifecycle callbacks for a status-wrapped VideoBean to an optional
 * ResponseCallback. The parsed reply goes back with the caller's tag on success, and any error
 * goes back as a NetworkException. Every forward is null-guarded, and no caching is done.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class VideoHandler2 extends GsonParser<StatusBean<VideoBean>> {

    private final ResponseCallback listener;
    /**
     * Supplied by the caller and returned only through onSuccess.
     */
    private final Object tag;
    final ApiClient owner;

    VideoHandler2(ApiClient apiClient, ResponseCallback listener, Object tag) {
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
     * Only the Throwable is passed on, wrapped; the HTTP status code and any parsed error response
     * are discarded.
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
