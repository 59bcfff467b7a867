/*
 * Forwards a StatusBean<List<User>> result to a ResponseCallback, with parsing done by the
 * ResponseParser given to the CachedResponseHandler base. Success also logs the raw body and then
 * passes the response with tag. Failure passes the error wrapped in NetworkException without tag,
 * and start and finish pass through.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.callback.base.CachedResponseHandler;
import cn.prisarex.inmi.e.parsers.ResponseParser;

import java.util.List;

import org.apache.http.Header;

/**
 * 用户请求是否注册处理器
 */
class UserListLoggingHandler extends
        CachedResponseHandler<StatusBean<List<User>>> {

    final ApiClient client;

    private final ResponseCallback listener;

    private final Object tag;

    /**
     * super(parser) must come first in Java, so the parser reaches the base before client,
     * listener and tag are assigned.
     */
    UserListLoggingHandler(ApiClient client, ResponseParser parser,
            ResponseCallback listener, Object tag) {
        super(parser);
        this.client = client;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, String content, StatusBean<List<User>> response) {
        // Each callback calls LogUtils.debug with its own name before the listener check, so these
        // calls happen even with a null listener.
        org.common.android.util.LogUtils.debug("onSuccess");
        // This second log writes the full response text; it sits before the null check as well,
        // and the failure path has no matching body log.
        org.common.android.util.LogUtils.d("请求用户注册状态返回结果：" + content);
        if (null != listener)
            listener.onSuccess(response, tag);
    }

    @Override
    public void handleFailure(int statusCode, Header[] headers, Throwable error,
            String content, StatusBean<List<User>> response) {
        org.common.android.util.LogUtils.debug("onFailure");
        if (null != listener)
            listener.onFailure(new NetworkException(error));
    }

    @Override
    public void onStart() {
        org.common.android.util.LogUtils.debug("onStart");
        if (null != listener)
            listener.onStart();
    }

    @Override
    public void onFinish() {
        org.common.android.util.LogUtils.debug("onFinish");
        if (null != listener)
            listener.onFinish();
    }
}
