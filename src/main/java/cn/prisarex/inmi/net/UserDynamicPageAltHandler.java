/*
 * Relays lifecycle events for a status-wrapped PageModel of UserDynamicBean to an optional
 * ResponseCallback. Success uses the two-argument onSuccess with the caller's tag, so no refresh
 * flag is reported, and nothing is cached. Failures reach the listener as a NetworkException, and
 * each forward is skipped when the listener is null.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.UserDynamicBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class UserDynamicPageAltHandler extends GsonParser<StatusBean<PageModel<UserDynamicBean>>> {

    private final ResponseCallback listener;
    /**
     * Opaque caller value, handed back only on success.
     */
    private final Object tag;
    final ApiClient owner;

    UserDynamicPageAltHandler(ApiClient apiClient, ResponseCallback listener, Object tag) {
        super();
        owner = apiClient;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, StatusBean<PageModel<UserDynamicBean>> response) {
        if (listener != null) listener.onSuccess(response, tag);
    }

    /**
     * Only the Throwable is forwarded, wrapped; the status code, raw data and parsed error page
     * are dropped.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, String rawJsonData, StatusBean<PageModel<UserDynamicBean>> errorResponse) {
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
