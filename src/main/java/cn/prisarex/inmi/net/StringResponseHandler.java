/*
 * Relays a reply parsed as StatusBean<String> to a ResponseCallback through start, success,
 * failure and finish. Success carries the caller's tag, and failure becomes a NetworkException
 * from the throwable. With a null callback every event does nothing.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class StringResponseHandler extends GsonParser<StatusBean<String>> {
    final ApiClient client;
    private final ResponseCallback callback;
    private final Object tag;

    StringResponseHandler(ApiClient client, ResponseCallback callback, Object tag) {
        this.client = client;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, StatusBean<String> response) {
        if (callback != null) {
            callback.onSuccess(response, tag);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, StatusBean<String> errorResponse) {
        if (callback != null) {
            // responseString and errorResponse are not passed on, only the wrapped throwable.
            callback.onFailure(new NetworkException(throwable));
        }
    }

    @Override
    public void onStart() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onFinish() {
        if (callback != null) {
            callback.onFinish();
        }
    }
}
