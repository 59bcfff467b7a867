/*
 * Forwards a StatusBean<GroupInfoBean> result to a ResponseCallback. Success passes the parsed
 * response with tag, failure wraps the Throwable in NetworkException and also passes tag, and
 * start and finish pass through unchanged. Each forward is skipped when listener is null.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.GroupInfoBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

/**
 * 群组信息处理器
 */
class GroupInfoHandler extends
        GsonParser<StatusBean<GroupInfoBean>> {

    final ApiClient client;

    private final ResponseCallback listener;

    /**
     * Returned to the listener on both success and failure, so the caller gets it back whichever
     * way the request ends.
     */
    private final Object tag;

    GroupInfoHandler(ApiClient client, ResponseCallback listener,
            Object tag) {
        this.client = client;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, String content,
            StatusBean<GroupInfoBean> response) {
        if (null != listener)
            listener.onSuccess(response, tag);
    }

    @Override
    public void handleFailure(int statusCode, Header[] headers,
            Throwable error, String content,
            StatusBean<GroupInfoBean> response) {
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
