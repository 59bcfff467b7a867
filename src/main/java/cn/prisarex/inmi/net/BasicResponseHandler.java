/*
 * Passes a reply parsed as StatusBean to a ResponseCallback. On success it hands over the parsed
 * bean with the caller's tag; on failure it wraps the throwable in a NetworkException. With a null
 * callback both events do nothing, and start and finish are not overridden here.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class BasicResponseHandler extends GsonParser<StatusBean> {
    final ApiClient client;
    private final ResponseCallback callback;
    private final Object tag;

    BasicResponseHandler(ApiClient client, ResponseCallback callback, Object tag) {
        this.client = client;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, StatusBean response) {
        if (callback != null) {
            callback.onSuccess( response, tag);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, StatusBean errorResponse) {
        // Only the throwable reaches the caller; statusCode, responseString and errorResponse are
        // not passed on.
        if (callback != null) {
            callback.onFailure(new NetworkException(throwable));
        }
    }

}
