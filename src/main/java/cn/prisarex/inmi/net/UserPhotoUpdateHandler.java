/*
 * Forwards a StatusBean<UserUpdatePhotoBean> result to a ResponseCallback. Success passes the
 * parsed response with tag, failure wraps the Throwable in NetworkException without tag, and start
 * and finish pass straight through. Each forward is skipped when listener is null.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.UserUpdatePhotoBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

/**
 * 用户头像更新处理器
 */
class UserPhotoUpdateHandler extends GsonParser<StatusBean<UserUpdatePhotoBean>> {

    final ApiClient client;

    private final ResponseCallback listener;

    /**
     * Sent back with the response on success; the failure call carries only the wrapped error.
     */
    private final Object tag;

    UserPhotoUpdateHandler(ApiClient client, ResponseCallback listener, Object tag) {
        this.client = client;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, String content,
            StatusBean<UserUpdatePhotoBean> response) {
        if (null != listener)
            listener.onSuccess(response, tag);
    }

    @Override
    public void handleFailure(int statusCode, Header[] headers,
            Throwable error, String content,
            StatusBean<UserUpdatePhotoBean> response) {
        if (null != listener)
            listener.onFailure(new NetworkException(error));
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
