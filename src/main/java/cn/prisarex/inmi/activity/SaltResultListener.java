package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.bean.Salt;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import org.common.android.util.DebugConfig;

/**
 * Requests an SMS code. The code is checked by the server with the later request, so nothing of the
 * reply is kept; a failure is shown on the screen and the countdown stopped so the user can ask for
 * another code straight away.
 */
class SaltResultListener extends ResponseCallback<StatusBean<Salt>> {

    final UserBindMobileSecondActivity activity;

    SaltResultListener(UserBindMobileSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(StatusBean<Salt> data, Object extra) {
        handleSaltResult(data, extra);
    }

    @Override
    public void onStart() {
        // The countdown starts as soon as the request is sent, so the retry button locks at once.
        activity.countDown.start();
    }

    public void handleSaltResult(StatusBean<Salt> bean, Object extra) {
        if (!bean.is200()) {
            activity.showError("\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u53d1\u9001\uff01" + bean.getError_msg());
            activity.countDown.stop();
        }
    }

    @Override
    public void onFailure(NetworkException error) {
        activity.showError("\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u53d1\u9001\uff01" + error.getMessage());
        activity.countDown.stop();
        DebugConfig.debug(error.toString());
    }
}
