/*
 * Adapts the base parser's callbacks for a request whose status-wrapped payload is a list of
 * ActorBean, and forwards each lifecycle event to an optional ResponseCallback. On success it also
 * stores the raw JSON text in the owning ApiClient's appConfig under cacheKey, keeping the cache
 * in the exact form the server sent. Each listener call is null-guarded, so caching still runs
 * when no listener is given.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.ActorBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import java.util.ArrayList;

import org.apache.http.Header;

class ActorListHandler extends GsonParser<StatusBean<ArrayList<ActorBean>>> {

    private final ResponseCallback listener;
    private final Object tag;
    /**
     * Cache slot chosen by the caller; only ever written, never read, by this class.
     */
    private final String cacheKey;
    final ApiClient owner;

    ActorListHandler(ApiClient apiClient, ResponseCallback listener, Object tag, String cacheKey) {
        super();
        owner = apiClient;
        this.listener = listener;
        this.tag = tag;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, StatusBean<ArrayList<ActorBean>> response) {
        if (listener != null) listener.onSuccess(response, tag);
        // save cache
        if (response != null && response.getData() != null && (!response.getData().isEmpty())) {
            // Caching happens only when the list holds at least one actor: a reply with 3 actors
            // replaces the stored text, while a null response, null data or empty list keeps the
            // earlier copy. The listener is told first, then the cache is written.
            owner.appConfig.saveCache(cacheKey, rawJsonResponse);
        }
    }

    /**
     * The listener gets only the Throwable wrapped in NetworkException; status code, headers, raw
     * body, parsed error response and tag are not passed on.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, String rawJsonData, StatusBean<ArrayList<ActorBean>> errorResponse) {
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
