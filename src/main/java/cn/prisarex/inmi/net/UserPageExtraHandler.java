/*
 * Forwards the base parser's lifecycle for a status-wrapped PageModel of User to an optional
 * ResponseCallback. A parsed page is handed back with the caller's tag, and errors arrive as a
 * NetworkException. Every forward is null-guarded, and nothing is cached or changed after
 * construction.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class UserPageExtraHandler extends GsonParser<StatusBean<PageModel<User>>> {

    private final ResponseCallback listener;
    /**
     * Returned with the parsed page on success only.
     */
    private final Object tag;
    final ApiClient owner;

    UserPageExtraHandler(ApiClient apiClient, ResponseCallback listener, Object tag) {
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
     * Wraps the Throwable alone; status code, headers, raw body and the parsed error page are not
     * passed to the listener.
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
