/*
 * Handles the response to the registration request made by RegisterDialog.register(). A loading
 * indicator shows while the request runs, and both failure and success dismiss it. On a successful
 * status with data, the returned token becomes the name of a new account stored with the password.
 * The session then takes the token and the taldelor data, the next registration step opens, and
 * both the dialog and its activity close. Any other outcome only logs and shows a toast.
 */
package cn.prisarex.inmi.dialog;

import android.accounts.Account;
import android.text.TextUtils;

import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.activity.RegisterThirdActivity;
import cn.prisarex.inmi.activity.UiHelpers.LoadingDialogHelper;
import cn.prisarex.inmi.bean.RegisResult;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.test.api.JsonResponseHandler;

import com.taldelor.api.TaldelorAPI;

import org.apache.http.Header;
import org.common.android.util.DebugConfig;
import org.common.android.util.LogUtils;

class RegisterCallback extends JsonResponseHandler<StatusBean<RegisResult>> {
    final RegisterDialog dialog;
    private final String mobile;

    private final String password;

    /**
     * The password comes before the mobile number here; both are strings, so a swapped call still
     * compiles.
     */
    RegisterCallback(RegisterDialog dialog, String password, String mobile) {
        this.dialog = dialog;
        this.password = password;
        this.mobile = mobile;
    }

    @Override
    public void onStart() {
        LoadingDialogHelper.showLoading(dialog.activity);
    }

    @Override
    public void onFailure(int statusCode, String content) {
        LoadingDialogHelper.dismissLoading();
        DebugConfig.log(content);
        LogUtils.showToast(content);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody,
            StatusBean<RegisResult> statusBean) {
        LoadingDialogHelper.dismissLoading();
        if (statusBean.is200() && statusBean.getData() != null) {
            RegisResult data = statusBean.getData();
            final String token = data.token;
            // The account's name is the token itself, not the mobile number.
            Account account = new Account(token,
                    AccountSession.getInstance().accountType);
            AccountSession session = AccountSession.getInstance();
            session.addAccount(account, password);
            session.setAuthToken(token);
            session.getTaldelorCache().saveTaldelor(data.taldelor);
            // The chat login runs only when the response carries taldelor data, but the cache is set
            // even when that data is null.
            if (data.taldelor != null) {
                TaldelorAPI.getInstance().login(data.taldelor.username, null);
            }
            LogUtils.showToast("注册成功");
            RegisterThirdActivity.start(dialog.activity, mobile, password, null);
            // The dialog is dismissed before its owning activity finishes, so its window is not
            // left on a finished activity.
            dialog.dismiss();
            dialog.activity.finish();
        } else {
            // An empty or missing error number maps to 0, which falls to the default branch and
            // shows the server's message.
            int errorCode = !TextUtils.isEmpty(statusBean.getError_no()) ?
                    Integer.valueOf(statusBean.getError_no()) : 0;
            switch (errorCode) {
                // This code gets a fixed toast instead of the server's message; both branches
                // still log the server's message.
                case 9129:
                    DebugConfig.log(statusBean.getError_msg());
                    LogUtils.showToast("验证码尚未发出，稍后再试一次");
                    break;
                default:
                    DebugConfig.log(statusBean.getError_msg());
                    LogUtils.showToast(statusBean.getError_msg());
                    break;

            }
        }
    }
}
