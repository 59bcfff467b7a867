/*
 * Forwards a StatusBean<String> result to a ResponseCallback. Success passes the response with
 * tag, failure wraps the Throwable in NetworkException, and start and finish pass straight
 * through. Each forward is skipped when listener is null.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

/**
 * 文本处理器: 回调
 */
class StatusStringCallbackHandler extends GsonParser<StatusBean<String>> {

    final ApiClient client;

    private final ResponseCallback listener;

    /**
     * Handed back with the response on success; the failure call carries only the wrapped error,
     * so the caller cannot match a failure by this value.
     */
    private final Object tag;

    StatusStringCallbackHandler(ApiClient client, ResponseCallback listener, Object tag) {
        this.client = client;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, String content,
                  StatusBean<String> response) {
        if (null != listener)
            listener.onSuccess(response, tag);
    }

    @Override
    public void handleFailure(int statusCode, Header[] headers,
                  Throwable error, String content,
                  StatusBean<String> response) {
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
