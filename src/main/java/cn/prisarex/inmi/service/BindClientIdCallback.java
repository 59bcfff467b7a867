/*
 * Handles the reply to a client id bind request. Success casts the untyped result to a StatusBean
 * of String and logs it, failure logs a fixed message, and neither touches the held service.
 */
package cn.prisarex.inmi.service;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

class BindClientIdCallback extends ResponseCallback {
    final SyncUserService userService;

    BindClientIdCallback(SyncUserService userService) {
        this.userService = userService;
    }

    @Override
    public void onSuccess(Object data, Object extra) {
        // An unchecked cast: a result that is not a StatusBean throws ClassCastException here.
        onBindSuccess((StatusBean<String>)data, extra);
    }

    public void onBindSuccess(StatusBean<String> statusBean, Object t) {
        org.common.android.util.LogUtils.d("绑定clientid成功：" + statusBean);
    }

    @Override
    public void onFailure(NetworkException exception) {
       org.common.android.util.LogUtils.d("绑定clientid失败：");
    }
}
