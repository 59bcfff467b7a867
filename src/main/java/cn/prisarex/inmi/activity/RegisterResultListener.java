package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import org.common.android.util.DebugConfig;
import org.common.android.util.LogUtils;

/**
 * Binds the phone number (with its new password) and returns to the bind screen, in its success
 * view, on success.
 */
class RegisterResultListener extends ResponseCallback<StatusBean<String>> {

    final UserBindMobileSecondActivity activity;

    RegisterResultListener(UserBindMobileSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(StatusBean<String> data, Object extra) {
        handleBindResult(data, extra);
    }

    @Override
    public void onStart() {
        UiHelpers.LoadingDialogHelper.showLoading(activity);
    }

    @Override
    public void onFinish() {
        UiHelpers.LoadingDialogHelper.dismissLoading();
    }

    public void handleBindResult(StatusBean<String> bean, Object extra) {
        if (bean.is200()) {
            // A 200 status whose data is not exactly "success" does nothing, as on the other phone
            // screens.
            if ("success".equals(bean.getData())) {
                LogUtils.show("\u624b\u673a\u7ed1\u5b9a\u6210\u529f");
                UserBindMobileActivity.start(activity, true, activity.phoneNumber);
            }
        } else {
            DebugConfig.debug(bean.toString());
            activity.showError("\u7ed1\u5b9a\u5931\u8d25\uff01" + bean.getError_msg());
        }
    }

    @Override
    public void onFailure(NetworkException error) {
        DebugConfig.debug(error.toString());
        activity.showError("\u7ed1\u5b9a\u5931\u8d25\uff01" + error.getMessage());
    }
}
