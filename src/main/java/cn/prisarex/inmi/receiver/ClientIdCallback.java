/*
 * Receives the result of the client-id bind request that GetuiPushReceiver sends, and only logs
 * success or failure; nothing is retried or stored.
 */
package cn.prisarex.inmi.receiver;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

/**
 * 绑定 clientid 接口的回调
 */
class ClientIdCallback extends ResponseCallback {
    final GetuiPushReceiver owner;

    ClientIdCallback(GetuiPushReceiver receiver) {
        owner = receiver;
    }

    @Override
    public void onSuccess(Object data, Object extra) {
        // The raw cast assumes the API client hands back a StatusBean; any other type would throw
        // ClassCastException here.
        StatusBean<String> results = (StatusBean) data;
        handleBindSuccess(results, extra);
    }

    public void handleBindSuccess(StatusBean<String> results, Object extra) {
        org.common.android.util.LogUtils.d("绑定clientid成功：" + results);
    }

    @Override
    public void onFailure(NetworkException exception) {
        org.common.android.util.LogUtils.d("绑定clientid失败：");
    }
}
