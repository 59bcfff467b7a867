/*
 * Handles the server reply to a password reset request. A loading overlay covers the dialog's
 * activity from start to finish. On a failure, or a reply that isn't status 200 with data, the
 * message is logged and toasted. On success the dialog is dismissed and, when hosted by
 * HomeActivity, that activity's exit dialog is shown.
 */
package cn.prisarex.inmi.dialog;

import cn.prisarex.inmi.activity.HomeActivity;
import cn.prisarex.inmi.activity.UiHelpers;
import cn.prisarex.inmi.bean.RegisResult;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.test.api.JsonResponseHandler;
import org.common.android.util.DebugConfig;
import org.common.android.util.LogUtils;

import org.apache.http.Header;

class ResetPasswordCallback extends JsonResponseHandler<StatusBean<RegisResult>> {

  final ResetPasswordDialog dialog;

  ResetPasswordCallback(ResetPasswordDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onStart() {
    UiHelpers.LoadingDialogHelper.showLoading(dialog.activity);
  }

  @Override
  public void onFinish() {
    UiHelpers.LoadingDialogHelper.dismissLoading();
  }

  @Override
  public void onFailure(int statusCode, String info) {
    DebugConfig.logError(info);
    LogUtils.showToast(info);
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, String body, StatusBean<RegisResult> bean) {
    // A 200 status with null data still takes the error branch and shows the server's error
    // message.
    if (bean.is200() && bean.getData() != null) {
      LogUtils.showToast("密码重置成功");
      dialog.dismiss();
      if (dialog.activity != null && dialog.activity instanceof HomeActivity) {
        ((HomeActivity) dialog.activity).showExitDialog();
      }
    } else {
      DebugConfig.logError(bean.getError_msg());
      LogUtils.showToast(bean.getError_msg());
    }
  }
}
