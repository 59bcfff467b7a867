/*
 * Relays a reply parsed as StatusBean<User> to a ResponseCallback through start, finish, success
 * and failure. Success hands over the parsed bean with the caller's tag, and failure wraps the
 * throwable in a NetworkException. Each event is skipped when the callback is null.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class UserResponseHandler extends GsonParser<StatusBean<User>> {
    final ApiClient client;
    private final ResponseCallback callback;
    private final Object tag;

    UserResponseHandler(ApiClient client, ResponseCallback callback, Object tag) {
        this.client = client;
        this.callback = callback;
        this.tag = tag;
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

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, StatusBean<User> response) {
        if (callback != null) {
            callback.onSuccess( response, tag);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, StatusBean<User> errorResponse) {
        if (callback != null) {
            // Only the throwable is kept; the raw text and the parsed error body are dropped.
            callback.onFailure(new NetworkException(throwable));
        }
    }

}
