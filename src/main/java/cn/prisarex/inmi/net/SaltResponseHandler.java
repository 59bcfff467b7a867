/*
 * Relays a reply parsed as StatusBean<Salt> to a ResponseCallback through start, success, failure
 * and finish. It passes the caller's tag on success and a NetworkException wrapping the throwable
 * on failure. With a null callback every event does nothing.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.Salt;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class SaltResponseHandler extends GsonParser<StatusBean<Salt>> {
    final ApiClient client;
    private final ResponseCallback callback;
    private final Object tag;

    SaltResponseHandler(ApiClient client, ResponseCallback callback, Object tag) {
        this.client = client;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, StatusBean<Salt> response) {
        if (callback != null) {
            callback.onSuccess(response, tag);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, StatusBean<Salt> errorResponse) {
        if (callback != null) {
            // The status code and the parsed errorResponse are discarded; only the throwable
            // reaches the caller.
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
