/*
 * The loading dialog spans the request from onStart to onFinish, and onSuccess passes the reply on
 * to handleVerifyResult. A non-200 reply shows the server's error_msg and points the user at the
 * code field; a failed request shows the exception's message but leaves focus where it was. Only a
 * 200 reply with data "success" opens UserReplaceMobileActivity.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import org.common.android.util.DebugConfig;
import org.common.android.util.LogUtils;

/**
 * Moves the account to the new phone number and returns to the phone screen, in its success view,
 * on success.
 */
class VerifyStatusCallback extends ResponseCallback<StatusBean<String>> {

    final UserReplaceMobileThirdActivity activity;

    VerifyStatusCallback(UserReplaceMobileThirdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(StatusBean<String> data, Object extra) {
        handleVerifyResult(data, extra);
    }

    @Override
    public void onStart() {
        UiHelpers.LoadingDialogHelper.showLoading(activity);
    }

    @Override
    public void onFinish() {
        UiHelpers.LoadingDialogHelper.dismissLoading();
    }

    public void handleVerifyResult(StatusBean<String> bean, Object extra) {
        if (bean.is200()) {
            // A 200 status whose data is not exactly "success" does nothing, as on the older screen.
            if ("success".equals(bean.getData())) {
                LogUtils.show("\u624b\u673a\u53f7\u66f4\u6362\u6210\u529f");
                // The true flag and the new number are what that screen receives for showing its
                // success view.
                UserReplaceMobileActivity.start(activity, true, activity.phoneNumber);
            }
        } else {
            DebugConfig.debug(bean.toString());
            activity.showError("\u7ed1\u5b9a\u5931\u8d25\uff01" + bean.getError_msg());
            // Focus goes to the code field first, so the shake and the keyboard both land on it.
            activity.captchaInput.requestFocus();
            // The animation is loaded with the application context, not the activity.
            activity.captchaInput.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(activity.getApplicationContext()));
        }
    }

    @Override
    public void onFailure(NetworkException error) {
        DebugConfig.debug(error.toString());
        // The same prefix as a non-200 reply, followed by the exception's message instead of the
        // server's.
        activity.showError("\u7ed1\u5b9a\u5931\u8d25\uff01" + error.getMessage());
    }
}
