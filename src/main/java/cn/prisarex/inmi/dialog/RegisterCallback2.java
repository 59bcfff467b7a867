/*
 * Handles the server reply to the code check that binds a phone. A loading indicator covers the
 * request and failures show a toast. A successful reply dismisses the BindPhoneDialog and branches
 * on usertype: 3 starts RegisterThirdActivity with the dialog's stored credentials; 0 and 4 store
 * the auth token and account, log in with the returned taldelor credentials when present, and open
 * MainActivity. The dialog's userId, userToken and activity are read directly.
 */
package cn.prisarex.inmi.dialog;

import android.accounts.Account;

import cn.prisarex.inmi.LoginManager;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.activity.MainActivity;
import cn.prisarex.inmi.activity.RegisterThirdActivity;
import cn.prisarex.inmi.activity.UiHelpers;
import cn.prisarex.inmi.bean.Package;
import cn.prisarex.inmi.bean.Token;
import cn.prisarex.inmi.bean.Tuzi;
import cn.prisarex.inmi.service.SyncUserService;
import cn.prisarex.inmi.test.api.JsonResponseHandler;
import org.common.android.util.DebugConfig;
import org.common.android.util.LogUtils;

import org.apache.http.Header;

class RegisterCallback2 extends JsonResponseHandler<Package<Tuzi>> {

	RegisterCallback2(BindPhoneDialog dialog) {
		this.dialog = dialog;
	}

	final BindPhoneDialog dialog;

	@Override
	public void onStart() {
		UiHelpers.LoadingDialogHelper.showLoading(dialog.activity);
	}

	@Override
	public void onFinish() {
		UiHelpers.LoadingDialogHelper.dismissLoading();
	}

	@Override
	public void onFailure(int statusCode, String responseString) {
		DebugConfig.trace();
		LogUtils.showToast(responseString);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawResp,
			Package<Tuzi> resp) {
		// A non-200 status or a missing data object goes to onFailure with the server's status and
		// message, so the user sees error_msg as a toast.
		if (resp.is200() && resp.data != null) {
			dialog.dismiss();
			DebugConfig.log(resp.data.usertype);
			// 0 或者4注册成功跳转到首页
			// 3 完善完善资料
			switch (resp.data.usertype) {
			case 3:
				dialog.activity.finish();
				RegisterThirdActivity.start(dialog.activity, dialog.userId,
						dialog.userToken, resp.data.userinfo);
				break;
			case 0:
			case 4:
				// The token is stored before the account is added under userId, with userToken
				// passed alongside.
				AccountSession.getInstance().setAuthToken(resp.data.token);
				Account account = Token.toAccount(dialog.userId,
						AccountSession.getInstance().accountType);
				AccountSession.getInstance()
						.addAccount(account, dialog.userToken);
				// When the reply carries no taldelor, only the token and account are kept, and the
				// login call is skipped.
				if (resp.data.data != null && resp.data.data.taldelor != null) {
					AccountSession.getInstance().getTaldelorCache()
							.saveTaldelor(resp.data.data.taldelor);
					LoginManager.getInstance(dialog.getContext().getApplicationContext()).login(resp.data.data.taldelor.username, resp.data.data.taldelor.password);
				}
				MainActivity.start(dialog.getContext());
				SyncUserService.requestUserInfo(dialog.getContext());
				dialog.activity.finish();
				break;
			// Any other usertype leaves the dialog dismissed with no navigation.
			default:
				break;
			}
		} else {
			onFailure(resp.status, resp.error_msg);
		}
	}

}
