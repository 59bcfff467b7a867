/*
 * Handles the request that sends the verification code by SMS. The retry countdown starts as the
 * request starts. A 200 reply stores the returned salt on the activity. An error status or network
 * failure shows a fixed message with the cause and stops the countdown so the code can be
 * requested again.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.bean.Salt;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import org.common.android.util.DebugConfig;
import org.common.android.util.LogUtils;

class SmsCodeCallback extends ResponseCallback {
    
    final UserReplacePhoneNumberThirdActivity activity;
    
    SmsCodeCallback(UserReplacePhoneNumberThirdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, Object extra) {
        handleSaltResult((StatusBean<Salt>)data, extra);
    }

    @Override
    public void onStart() {
        activity.countdown.start();
    }

    @Override
    public void onFinish() {
        UiHelpers.LoadingDialogHelper.dismissLoading();
    }

    public void handleSaltResult(StatusBean<Salt> bean, Object extra){
        // Only the status decides, so a 200 reply with null data still replaces the stored salt.
        if(bean.is200())
        {
            activity.salt = bean.getData();
        } else
        {
            LogUtils.show((new StringBuilder("\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u53d1\u9001\uff01")).append(bean.getError_msg()).toString());
            activity.countdown.stop();
        }
    }

    @Override
    public void onFailure(NetworkException error) {
        LogUtils.show((new StringBuilder("\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u53d1\u9001\uff01")).append(error.toString()).toString());
        activity.countdown.stop();
        DebugConfig.debug(error.toString());
    }
}
