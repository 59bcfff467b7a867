/*
 * Handles the reply to binding the new phone number in the last step of the change flow, showing a
 * loading dialog while it runs. A 200 status with the data "success" shows a message and returns
 * to the phone number screen with the new number. An error status focuses and shakes the captcha
 * field, and a network failure shows the error text.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import org.common.android.util.DebugConfig;
import org.common.android.util.LogUtils;

class PhoneBindCallback extends ResponseCallback {
    
    final UserReplacePhoneNumberThirdActivity activity;
    
    PhoneBindCallback(UserReplacePhoneNumberThirdActivity activity) {
        this.activity = activity;
    }

    
    @Override
    public void onSuccess(Object data, Object extra) {
        handleBindResult((StatusBean<String>)data, extra);
    }

    @Override
    public void onStart() {
        UiHelpers.LoadingDialogHelper.showLoading(activity);
    }

    @Override
    public void onFinish() {
        UiHelpers.LoadingDialogHelper.dismissLoading();
    }

    public void handleBindResult(StatusBean<String> bean, Object extra){
        if(bean.is200())
        {
            // A 200 status whose data is anything else does nothing visible.
            if("success".equals(bean.getData()))
            {
                LogUtils.show("\u624b\u673a\u53f7\u66f4\u6362\u6210\u529f");
                UserReplacePhoneNumberActivity.start(activity, true, activity.phoneNumber);
            }
        } else
        {
            DebugConfig.debug(bean.toString());
            // The server's error message is appended to the fixed prefix.
            LogUtils.show((new StringBuilder("\u7ed1\u5b9a\u5931\u8d25\uff01")).append(bean.getError_msg()).toString());
            activity.captchaInput.requestFocus();
            activity.captchaInput.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(activity.getApplicationContext()));
        }
    }

    @Override
    public void onFailure(NetworkException error) {
        DebugConfig.debug(error.toString());
        LogUtils.show((new StringBuilder("\u7ed1\u5b9a\u5931\u8d25\uff01")).append(error.toString()).toString());
    }
}
