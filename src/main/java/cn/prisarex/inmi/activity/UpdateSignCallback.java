/*
 * Handles the reply to saving a new signature from UpdateUserSignActivity, with a loading dialog
 * spanning the request. A 200 status writes newSign into the current user, saves it through
 * AccountSession, returns it to the caller as the content extra with RESULT_OK and finishes the
 * activity. Other statuses and request failures only show a message and leave the activity open.
 */
package cn.prisarex.inmi.activity;

import android.app.Activity;
import android.content.Intent;

import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.activity.UiHelpers.LoadingDialogHelper;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.test.api.JsonResponseHandler;

import org.apache.http.Header;

class UpdateSignCallback extends JsonResponseHandler<StatusBean<String>> {
	final UpdateUserSignActivity activity;
	private final String newSign;

	UpdateSignCallback(UpdateUserSignActivity updateUserSignActivity, String sign) {
		activity = updateUserSignActivity;
		newSign = sign;
	}

	@Override
	public void onStart() {
		LoadingDialogHelper.showLoading(activity);
	}

	@Override
	public void onFinish() {
		LoadingDialogHelper.dismissLoading();
	}

	@Override
	public void onRequestFailure(int statusCode, String responseString) {
		org.common.android.util.LogUtils.show(responseString);
	}

	@Override
	public void onRequestSuccess(int statusCode, Header[] headers, String rawResponse, StatusBean<String> response) {
		if (response.is200()) {
			// Used without a null check, so a current user must exist when the request succeeds.
			User currentUser = AccountSession.getCurrentUser();
			currentUser.sign = newSign;
			AccountSession.getInstance().updateUser(currentUser);
			Intent i = new Intent();
			i.putExtra("content", newSign);
			activity.setResult(Activity.RESULT_OK, i);
			// The caller reads the new text from the content extra of the result intent.
			activity.finish();
		} else {
			org.common.android.util.LogUtils.show("未修改成功！");
		}
	}
};
