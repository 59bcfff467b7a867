/*
 * Handles the reply to a verification code request for the reset dialog. The dialog's sending flag
 * goes up on start, which blocks repeat requests, and is cleared on every outcome. A loading
 * overlay with a sending message covers the wait. A 200 reply hides the send button and shows the
 * countdown. Any other reply, or a failure, relabels the button as resend and toasts a failure
 * message.
 */
package cn.prisarex.inmi.dialog;

import android.view.View;

import cn.prisarex.inmi.activity.UiHelpers;
import cn.prisarex.inmi.bean.Salt;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.test.api.JsonResponseHandler;
import org.common.android.util.DebugConfig;
import org.common.android.util.LogUtils;

import org.apache.http.Header;

class SendCodeCallback3 extends JsonResponseHandler<StatusBean<Salt>> {

  final ResetPasswordDialog dialog;

  SendCodeCallback3(ResetPasswordDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onStart() {
    dialog.sending = true;
    UiHelpers.LoadingDialogHelper.showLoading(dialog.activity, "发送中，请稍后...");
  }

  @Override
  public void onFinish() {
    dialog.sending = false;
    UiHelpers.LoadingDialogHelper.dismissLoading();
  }

  @Override
  public void onFailure(int statusCode, String info) {
    dialog.sending = false;
    dialog.sendCodeButton.setText("重新发送");
    LogUtils.showToast("验证码发送失败！");
    DebugConfig.logError(info);
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, String body, StatusBean<Salt> bean) {
    dialog.sending = false;
    if (bean.is200()) {
      dialog.sendCodeButton.setVisibility(View.GONE);
      dialog.sendCodeTime.setVisibility(View.VISIBLE);
    } else {
      dialog.sendCodeButton.setText("重新发送");
      LogUtils.showToast("验证码发送失败！");
    }
  }
}
