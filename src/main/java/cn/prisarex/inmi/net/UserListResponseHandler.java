/*
 * Relays a reply parsed as StatusBean<List<User>> to a ResponseCallback through start, finish,
 * success and failure. Success carries the caller's tag, and failure becomes a NetworkException
 * built from the throwable. A null callback makes every event a no-op.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.callback.base.GsonParser;

import java.util.List;

import org.apache.http.Header;

class UserListResponseHandler extends GsonParser<StatusBean<List<User>>> {
    final ApiClient client;
    private final ResponseCallback callback;
    private final Object tag;

    UserListResponseHandler(ApiClient client, ResponseCallback callback, Object tag) {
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
    public void onSuccess(int statusCode, Header[] headers, String responseString, StatusBean<List<User>> response) {
        if (callback != null) {
            // The list is passed on as parsed; an empty or null data list reaches the callback
            // unchanged.
            callback.onSuccess( response, tag);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, StatusBean<List<User>> errorResponse) {
        if (callback != null) {
            callback.onFailure(new NetworkException(throwable));
        }
    }

}
