/*
 * Relays the base parser's request lifecycle to an optional ResponseCallback for a status-wrapped
 * page of FindRoomItem entries. onStart and onFinish pass straight through, onSuccess hands back
 * the parsed page with the caller's tag, and onFailure wraps the error. Nothing is cached, and no
 * field changes after construction.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.FindRoomItem;
import cn.prisarex.inmi.bean.FindRoomPageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class FindRoomPageHandler extends GsonParser<StatusBean<FindRoomPageModel<FindRoomItem>>> {

    private final ResponseCallback listener;
    /**
     * Opaque to this class; it is echoed back only with a successful response, never with a
     * failure.
     */
    private final Object tag;
    final ApiClient owner;

    FindRoomPageHandler(ApiClient apiClient, ResponseCallback listener, Object tag) {
        super();
        owner = apiClient;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, StatusBean<FindRoomPageModel<FindRoomItem>> response) {
        if (listener != null) listener.onSuccess(response, tag);
    }

    /**
     * Only the Throwable reaches the listener, inside a NetworkException; the status code,
     * headers, raw text and any parsed error body stop here.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, String rawJsonData, StatusBean<FindRoomPageModel<FindRoomItem>> errorResponse) {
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
