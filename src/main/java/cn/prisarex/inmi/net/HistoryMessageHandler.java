/*
 * Forwards a StatusBean<List<TaldelorMessage>> result to a ResponseCallback, with parsing left to
 * the ResponseParser handed to the CachedResponseHandler base. Success passes the response with
 * tag, and failure wraps the error in NetworkException without tag. Both outcomes first log the
 * raw body.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.CachedResponseHandler;
import cn.prisarex.inmi.e.parsers.ResponseParser;

import com.taldelor.api.TaldelorMessage;

import java.util.List;

import org.apache.http.Header;

/**
 * 获取历史消息包装类
 */
class HistoryMessageHandler extends
        CachedResponseHandler<StatusBean<List<TaldelorMessage>>> {

    final ApiClient client;

    private final ResponseCallback listener;

    private final Object tag;

    /**
     * Java requires the super call to come first, so the parser reaches the base before client,
     * listener and tag are set.
     */
    HistoryMessageHandler(ApiClient client, ResponseParser parser,
            ResponseCallback listener, Object tag) {
        super(parser);
        this.client = client;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, String content,
                  StatusBean<List<TaldelorMessage>> response) {
        // Logged before the null check, so the body is recorded even when no listener is attached;
        // the leading 1 marks the success path and 2 the failure path.
        org.common.android.util.LogUtils.d("1获取到的历史消息：" + content);
        if (null != listener)
            listener.onSuccess(response, tag);
    }

    @Override
    public void handleFailure(int statusCode, Header[] headers,
            Throwable error, String content,
            StatusBean<List<TaldelorMessage>> response) {
        org.common.android.util.LogUtils.d("2获取到的历史消息：" + content);
        if (null != listener)
            listener.onFailure(new NetworkException(error));
    }

    @Override
    public void onStart() {
        // Start and finish each call LogUtils.debug with their own name before reaching the
        // listener.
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
