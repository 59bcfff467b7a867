/*
 * Connects the base parser's request events to an optional ResponseCallback for replies parsed as
 * a status-wrapped PageModel of User. Start and finish pass straight through, success returns the
 * page with the tag, and failure returns a NetworkException. No caching is done.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class UserPageHandler extends GsonParser<StatusBean<PageModel<User>>> {

    private final ResponseCallback listener;
    /**
     * Opaque here; echoed back only through onSuccess.
     */
    private final Object tag;
    final ApiClient owner;

    UserPageHandler(ApiClient apiClient, ResponseCallback listener, Object tag) {
        super();
        owner = apiClient;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, StatusBean<PageModel<User>> response) {
        if (listener != null) listener.onSuccess(response, tag);
    }

    /**
     * Only the Throwable reaches the listener, wrapped; the HTTP status code and any parsed error
     * response are discarded.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, String rawJsonData, StatusBean<PageModel<User>> errorResponse) {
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
