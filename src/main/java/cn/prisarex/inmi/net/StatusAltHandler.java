/*
 * Passes request lifecycle events to an optional ResponseCallback for a reply parsed as a raw
 * StatusBean with no type argument, so the listener receives the status wrapper without a typed
 * payload. Success forwards the bean with the tag, and failure forwards a NetworkException.
 * Nothing is stored.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class StatusAltHandler extends GsonParser<StatusBean> {

    private final ResponseCallback listener;
    /**
     * Returned with the bean on success; the failure callback carries no tag.
     */
    private final Object tag;
    final ApiClient owner;

    StatusAltHandler(ApiClient apiClient, ResponseCallback listener, Object tag) {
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
     * Only the Throwable survives, wrapped in NetworkException; the status code and error body are
     * discarded.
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
