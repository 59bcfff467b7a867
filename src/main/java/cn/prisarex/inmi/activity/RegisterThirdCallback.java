/*
 * Handles the JSON reply to the final registration step in RegisterThirdActivity. A 200 status
 * whose data carries a token stores the token and adds an Android account for the activity's
 * mobile and password. When nested taldelor credentials are present, it caches them and logs in
 * with them. It then asks SyncUserService for user info. A 200 reply without a token sends the
 * user to HomeActivity and closes the activity. The loading dialog opened in onStart is dismissed
 * on every path of both reply methods.
 */
package cn.prisarex.inmi.activity;

import android.accounts.Account;
import android.content.Intent;
import android.text.TextUtils;

import cn.prisarex.inmi.LoginManager;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.activity.UiHelpers.LoadingDialogHelper;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.Token;
import cn.prisarex.inmi.service.SyncUserService;
import cn.prisarex.inmi.test.api.JsonResponseHandler;

import org.common.android.util.ToastUtils;

import org.apache.http.Header;

class RegisterThirdCallback extends JsonResponseHandler<StatusBean<Token>> {
	final RegisterThirdActivity activity;

	RegisterThirdCallback(RegisterThirdActivity registerThirdActivity) {
		activity = registerThirdActivity;
	}

	@Override
	public void onStart() {
		LoadingDialogHelper.showLoading(activity);
	}

	@Override
	public void onRequestFailure(int statusCode, String responseString) {
		org.common.android.util.LogUtils.debug(responseString);
		LoadingDialogHelper.dismissLoading();
		org.common.android.util.LogUtils.show(responseString);
	}

	@Override
	public void onRequestSuccess(int statusCode, Header[] headers, String rawResponse, StatusBean<Token> response) {
		if (response.is200() && response.getData() != null) {
			org.common.android.util.LogUtils.d("提交到本地信息成功");
			// An empty or missing token falls to the else branch, which treats registration as
			// done but leaves the user logged out.
			if (response.getData() != null && !TextUtils.isEmpty(response.getData().token)) {
				AccountSession.getInstance().setAuthToken(response.getData().token);
				// The account is keyed by the mobile number from the activity and the session's
				// account type, and is stored with the activity's password.
				Account account = Token.toAccount(activity.mobile, AccountSession.getInstance().accountType);
				AccountSession instance = AccountSession.getInstance();
				instance.addAccount(account, activity.password);
				// Both data and taldelor must be non-null; otherwise no local login happens here
				// and only the token and account are kept.
				if (response.getData().data != null && response.getData().data.taldelor != null) {
					// Only the nested taldelor data is cached; if data is null, the cache is left
					// untouched.
					instance.getTaldelorCache().saveTaldelor(response.getData().data.taldelor);
					LoginManager.getInstance(activity.getApplicationContext()).login(response.getData().data.taldelor.username, response.getData().data.taldelor.password);
				}

				ToastUtils.show(activity, "完善信息成功！");

				// The activity stays open on this path.
				SyncUserService.requestUserInfo(activity.getBaseContext());
			} else {
				Intent intent = new Intent(activity.getBaseContext(), HomeActivity.class);
				activity.startActivity(intent);
				org.common.android.util.LogUtils.show("注册完成，请进行登陆...");
				activity.finish();
			}
		} else {
			// Non-200 replies, and 200 replies with null data, show the server's error message and
			// leave the activity open.
			org.common.android.util.LogUtils.debug(response.getError_msg());
			org.common.android.util.LogUtils.show(response.getError_msg());
		}
		LoadingDialogHelper.dismissLoading();
	}

};
