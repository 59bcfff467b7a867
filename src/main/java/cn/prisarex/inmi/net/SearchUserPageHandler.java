/*
 * Forwards the base parser's lifecycle events to an optional ResponseCallback for a search reply
 * typed as a status-wrapped SearchPageModel of UserAdapter.Temp items. The parsed reply goes to
 * the listener along with the caller's tag, and errors arrive wrapped in NetworkException. Every
 * forward is skipped when the listener is null, and nothing is cached.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.adapter.UserAdapter;
import cn.prisarex.inmi.bean.SearchPageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class SearchUserPageHandler extends GsonParser<StatusBean<SearchPageModel<UserAdapter.Temp>>> {

    private final ResponseCallback listener;
    /**
     * Handed back unchanged on success only; the failure path does not include it.
     */
    private final Object tag;
    final ApiClient owner;

    SearchUserPageHandler(ApiClient apiClient, ResponseCallback listener, Object tag) {
        super();
        owner = apiClient;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, StatusBean<SearchPageModel<UserAdapter.Temp>> response) {
        if (listener != null) listener.onSuccess(response, tag);
    }

    /**
     * Wraps just the Throwable; the status code, headers, raw data and parsed error response are
     * not given to the listener.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, String rawJsonData, StatusBean<SearchPageModel<UserAdapter.Temp>> errorResponse) {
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
