/*
 * Passes lifecycle events for a status-wrapped PageModel of VideoBean to an optional
 * ResponseCallback. A parsed page is handed back with the tag, and failures are handed back as a
 * NetworkException. Listener calls are skipped when it is null, and nothing is cached or changed
 * after construction.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class VideoPageHandler extends GsonParser<StatusBean<PageModel<VideoBean>>> {

    private final ResponseCallback listener;
    /**
     * Opaque caller value; only a successful page carries it back.
     */
    private final Object tag;
    final ApiClient owner;

    VideoPageHandler(ApiClient apiClient, ResponseCallback listener, Object tag) {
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
     * The listener receives just the wrapped Throwable; status code, headers, raw body and the
     * parsed error page are not forwarded.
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
