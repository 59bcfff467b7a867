/*
 * Forwards lifecycle events for a status-wrapped VideoRoomBean reply to an optional
 * ResponseCallback. Success hands back the parsed room bean with the caller's tag; failure hands
 * back a NetworkException. Each listener call is null-guarded, and no caching takes place.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoRoomBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class VideoRoomHandler extends GsonParser<StatusBean<VideoRoomBean>> {

    private final ResponseCallback listener;
    /**
     * Opaque here; echoed back only with a successful room response.
     */
    private final Object tag;
    final ApiClient owner;

    VideoRoomHandler(ApiClient apiClient, ResponseCallback listener, Object tag) {
        super();
        owner = apiClient;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, StatusBean<VideoRoomBean> response) {
        if (listener != null) listener.onSuccess(response, tag);
    }

    /**
     * Wraps only the Throwable; headers, status code and any parsed error response are not given
     * to the listener.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, String rawJsonData, StatusBean<VideoRoomBean> errorResponse) {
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
