/*
 * Relays the base parser's callbacks for a status-wrapped PageModel of VideoBean to an optional
 * ResponseCallback. onSuccess returns the parsed page together with the tag, onFailure returns a
 * NetworkException, and onStart and onFinish pass straight through. Nothing is cached.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class VideoPageListHandler extends GsonParser<StatusBean<PageModel<VideoBean>>> {

    private final ResponseCallback listener;
    /**
     * Returned unchanged to the listener only when the request succeeds.
     */
    private final Object tag;
    final ApiClient owner;

    VideoPageListHandler(ApiClient apiClient, ResponseCallback listener, Object tag) {
        super();
        owner = apiClient;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, StatusBean<PageModel<VideoBean>> response) {
        if (listener != null) listener.onSuccess(response, tag);
    }

    /**
     * Only the Throwable is forwarded, wrapped in NetworkException; the status code, raw data and
     * parsed error page stay behind.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, String rawJsonData, StatusBean<PageModel<VideoBean>> errorResponse) {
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
