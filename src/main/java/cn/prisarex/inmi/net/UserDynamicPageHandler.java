/*
 * Handles a status-wrapped PageModel of UserDynamicBean and forwards each lifecycle event to an
 * optional ResponseCallback. On success it reports the page together with the tag and the refresh
 * flag given at construction, then saves the raw JSON text under cacheKey in the owning
 * ApiClient's appConfig. Each listener call is null-guarded, so caching does not depend on a
 * listener being present.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.UserDynamicBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class UserDynamicPageHandler extends GsonParser<StatusBean<PageModel<UserDynamicBean>>> {

    private final ResponseCallback listener;
    private final Object tag;
    final ApiClient owner;
    /**
     * Set once by the caller and passed unchanged to the listener's three-argument onSuccess; this
     * class makes no other use of it.
     */
    private final boolean refresh;
    /**
     * Cache slot the raw reply is written to; this class never reads it back.
     */
    private final String cacheKey;

    UserDynamicPageHandler(ApiClient apiClient, ResponseCallback listener, Object tag, boolean refresh, String cacheKey) {
        super();
        owner = apiClient;
        this.listener = listener;
        this.tag = tag;
        this.refresh = refresh;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, StatusBean<PageModel<UserDynamicBean>> response) {
        if (listener != null) listener.onSuccess(response, tag, refresh);
        // save cache
        if (response != null && response.getData() != null && (!response.getData().getList().isEmpty())) {
            // Saves only when the page's list has entries: a page of 10 items overwrites the text
            // stored under cacheKey, while a null response, null data or empty list keeps the
            // earlier cache. The listener is notified before the write.
            owner.appConfig.saveCache(cacheKey, rawJsonResponse);
        }
    }

    /**
     * Only the Throwable is forwarded, inside a NetworkException; neither the tag nor the refresh
     * flag is reported on failure.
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
