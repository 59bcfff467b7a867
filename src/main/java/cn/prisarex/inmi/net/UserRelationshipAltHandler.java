/*
 * Bridges request lifecycle events for a status-wrapped UserRelationship to an optional
 * ResponseCallback. The parsed relationship goes back with the caller's tag on success; on failure
 * the listener gets a NetworkException made from the Throwable. Each forward is skipped when no
 * listener was given.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.UserRelationship;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class UserRelationshipAltHandler extends GsonParser<StatusBean<UserRelationship>> {

    private final ResponseCallback listener;
    /**
     * Opaque caller value, returned only with a successful result.
     */
    private final Object tag;
    final ApiClient owner;

    UserRelationshipAltHandler(ApiClient apiClient, ResponseCallback listener, Object tag) {
        super();
        owner = apiClient;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, StatusBean<UserRelationship> response) {
        if (listener != null) listener.onSuccess(response, tag);
    }

    /**
     * The listener sees only the wrapped Throwable; status code, raw body and the parsed error
     * response are not forwarded.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, String rawJsonData, StatusBean<UserRelationship> errorResponse) {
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
