/*
 * Handles the reply to an SMS-code request from BindPhoneDialog, keeping the dialog's sending flag
 * true only while the request runs, so requestSmsCode won't start another. On success it hides the
 * keyboard, fills the code field with the salt from the reply, and swaps the send button for the
 * countdown. On a failure or a non-200 reply it relabels the button as resend and shows a toast.
 */
package cn.prisarex.inmi.dialog;

import android.view.View;

import cn.prisarex.inmi.activity.UiHelpers;
import cn.prisarex.inmi.bean.Salt;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.test.api.JsonResponseHandler;
import cn.prisarex.inmi.util.UiHelper;
import org.common.android.util.DebugConfig;
import org.common.android.util.LogUtils;

import org.apache.http.Header;

class SendCodeCallback2 extends JsonResponseHandler<StatusBean<Salt>> {

	SendCodeCallback2(BindPhoneDialog dialog) {
		this.dialog = dialog;
	}

	final BindPhoneDialog dialog;

	@Override
	public void onStart() {
		dialog.sending = true;
		UiHelpers.LoadingDialogHelper.showLoading(dialog.activity);
	}

	@Override
	public void onFinish() {
		dialog.sending = false;
		UiHelpers.LoadingDialogHelper.dismissLoading();
	}

	@Override
	public void onFailure(int statusCode, String responseString) {
		dialog.sending = false;
		dialog.sendCodeButton.setText("重新发送");
		LogUtils.showToast("验证码发送失败！");
		DebugConfig.log(responseString);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawResp,
			StatusBean<Salt> resp) {
		dialog.sending = false;
		if (resp.is200()) {
			UiHelper.hideSoftInput(dialog.activity, dialog.registerButton);
			dialog.codeInput.setText(resp.getData().salt);
			dialog.sendCodeButton.setVisibility(View.GONE);
			dialog.sendCodeTimer.setVisibility(View.VISIBLE);
		} else {
			dialog.sendCodeButton.setText("重新发送");
			LogUtils.showToast(resp.getError_msg());
		}
	}

}
