/*
 * Handles the SMS code request made by RegisterDialog.requestCode(). While the request runs, it
 * holds the dialog's requesting flag and shows a loading indicator. A successful status swaps the
 * send-code button for the countdown view, which CountdownDismissListener later reverses. A failed
 * request or an error status keeps the button and relabels it for a resend.
 */
package cn.prisarex.inmi.dialog;

import android.view.View;

import cn.prisarex.inmi.activity.UiHelpers.LoadingDialogHelper;
import cn.prisarex.inmi.bean.Salt;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.test.api.JsonResponseHandler;

import org.apache.http.Header;
import org.common.android.util.DebugConfig;
import org.common.android.util.LogUtils;

class SendCodeCallback extends JsonResponseHandler<StatusBean<Salt>> {
    final RegisterDialog dialog;

    SendCodeCallback(RegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
        dialog.requesting = true;
        LoadingDialogHelper.showLoading(dialog.activity);
    }

    @Override
    public void onFinish() {
        dialog.requesting = false;
        LoadingDialogHelper.dismissLoading();
    }

    @Override
    public void onFailure(int statusCode, String content) {
        // The flag is cleared in onFinish, onFailure and onSuccess alike, so whichever of them
        // ends the request lets onSendCodeClick() send again.
        dialog.requesting = false;
        dialog.sendCodeButton.setText("重新发送");
        LogUtils.showToast("验证码发送失败！");
        DebugConfig.log(content);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content, StatusBean<Salt> statusBean) {
        dialog.requesting = false;
        if (statusBean.is200()) {
            dialog.sendCodeButton.setVisibility(View.GONE);
            dialog.sendCodeTime.setVisibility(View.VISIBLE);
        } else {
            dialog.sendCodeButton.setText("重新发送");
            LogUtils.showToast(statusBean.getError_msg());
        }
    }
}
