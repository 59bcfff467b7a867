/*
 * Network callback that logs a success result as a status object and a failure by its message,
 * both at debug level.
 */
package cn.prisarex.inmi.test.callback;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

class StatusCallback extends ResponseCallback {
    final ApiHandler parent;

    StatusCallback(ApiHandler handler) {
        super();
        parent = handler;
    }

    @Override
    public void onSuccess(Object result, Object tag) {
        // The result must be a StatusBean or the cast throws ClassCastException. Its type argument
        // is not checked.
        logStatus((StatusBean)result, tag);
    }

    public void logStatus(StatusBean<String> status, Object tag) {
        org.common.android.util.LogUtils.debug(status);
    }

    @Override
    public void onFailure(NetworkException error) {
        org.common.android.util.LogUtils.debug(error.getMessage());
    }
}
