/*
 * Relays a reply parsed as StatusBean<Token> to a ResponseCallback through start, success, failure
 * and finish. Success passes the parsed bean with the caller's tag, and failure wraps the
 * throwable in a NetworkException. Each event is skipped when the callback is null.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.Token;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class TokenResponseHandler extends GsonParser<StatusBean<Token>> {
    final ApiClient client;
    private final ResponseCallback callback;
    private final Object tag;

    TokenResponseHandler(ApiClient client, ResponseCallback callback, Object tag) {
        this.client = client;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, StatusBean<Token> response) {
        if (callback != null) {
            callback.onSuccess(response, tag);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, StatusBean<Token> errorResponse) {
        if (callback != null) {
            // The server's error body in errorResponse is dropped; only the throwable reaches the
            // callback.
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
