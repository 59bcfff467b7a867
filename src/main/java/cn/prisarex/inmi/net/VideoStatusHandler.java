/*
 * Bridges the base parser's events for a status-wrapped VideoBean to an optional ResponseCallback.
 * The parsed bean goes back with the tag on success, and errors go back wrapped in
 * NetworkException. Listener calls are skipped when none was given, and nothing is stored.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class VideoStatusHandler extends GsonParser<StatusBean<VideoBean>> {

    private final ResponseCallback listener;
    /**
     * Supplied by the caller and returned only through onSuccess.
     */
    private final Object tag;
    final ApiClient owner;

    VideoStatusHandler(ApiClient apiClient, ResponseCallback listener, Object tag) {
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
     * Only the wrapped Throwable is forwarded; the status code, raw data and parsed error response
     * are dropped here.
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
