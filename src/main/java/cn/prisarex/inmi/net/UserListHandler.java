/*
 * Forwards a StatusBean<List<User>> result to a ResponseCallback. Success passes the parsed list
 * response with tag, and failure wraps the Throwable in NetworkException and also passes tag.
 * Start and finish pass through unchanged, and each forward is skipped when listener is null.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.callback.base.GsonParser;

import java.util.List;

import org.apache.http.Header;

/**
 * 用户列表处理器
 */
class UserListHandler extends
        GsonParser<StatusBean<List<User>>> {

    final ApiClient client;

    private final ResponseCallback listener;

    /**
     * Returned to the listener on both outcomes, so a failure can be matched to its request just
     * like a success.
     */
    private final Object tag;

    UserListHandler(ApiClient client, ResponseCallback listener,
                          Object tag) {
        this.client = client;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, String content,
            StatusBean<List<User>> response) {
        if (null != listener)
            listener.onSuccess(response, tag);
    }

    @Override
    public void handleFailure(int statusCode, Header[] headers,
                  Throwable error, String content,
                  StatusBean<List<User>> response) {
        if (null != listener)
            listener.onFailure(new NetworkException(error), tag);
    }

    @Override
    public void onStart() {
        if (null != listener)
            listener.onStart();
    }

    @Override
    public void onFinish() {
        if (null != listener)
            listener.onFinish();
    }
}
