/*
 * Bridges the base parser's callbacks to an optional ResponseCallback for replies read as a raw
 * StatusBean without a payload type. The parsed bean goes back with the tag on success; any error
 * is passed on wrapped in NetworkException. No caching and no shared state.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class StatusHandler extends GsonParser<StatusBean> {

    private final ResponseCallback listener;
    /**
     * Echoed only through onSuccess; onFailure does not carry it.
     */
    private final Object tag;
    final ApiClient owner;

    StatusHandler(ApiClient apiClient, ResponseCallback listener, Object tag) {
        super();
        owner = apiClient;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, StatusBean response) {
        if (listener != null) listener.onSuccess(response, tag);
    }

    /**
     * The listener sees only the wrapped Throwable, not the status code, headers or parsed error
     * response.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, String rawJsonData, StatusBean errorResponse) {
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
