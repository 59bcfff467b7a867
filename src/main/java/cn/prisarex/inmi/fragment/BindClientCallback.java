/*
 * Receives the result of the client-id binding request sent by UserCenterFragment.bindClientId;
 * success and failure are both only written to the debug log, and nothing is shown to the user.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import org.common.android.util.LogUtils;

class BindClientCallback extends ResponseCallback {
    final UserCenterFragment owner;

    BindClientCallback(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object data, Object arg1) {
        // Casts the untyped response and forwards it with the request context unchanged.
        onBindResult((StatusBean<String>) data, arg1);
    }

    public void onBindResult(StatusBean<String> data, Object arg1) {
        LogUtils.d("绑定clientid成功：" + data);
    }

    @Override
    public void onFailure(NetworkException error) {
        LogUtils.d("绑定clientid失败：");
    }
}
