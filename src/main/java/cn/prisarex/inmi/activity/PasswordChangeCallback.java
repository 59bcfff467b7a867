/*
 * Handles the reply to a password change, with a loading dialog for the request. A 200 status
 * stores the password against the current account, shows a message, and closes the screen with
 * RESULT_OK. Any other status goes through the failure path, which shows the server's message.
 */
package cn.prisarex.inmi.activity;

import android.accounts.Account;

import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.Token;
import cn.prisarex.inmi.test.api.JsonResponseHandler;

import org.apache.http.Header;
import org.common.android.util.LogUtils;

class PasswordChangeCallback extends JsonResponseHandler<StatusBean<Token>> {
    
    final UserModifyPasswordActivity activity;
    
    private final String password;

    PasswordChangeCallback(UserModifyPasswordActivity context, String password) {
        activity = context;
        this.password = password;
    }

    @Override
    public void onStart() {
        UiHelpers.LoadingDialogHelper.showLoading(activity);
    }

    @Override
    public void onFinish() {
        UiHelpers.LoadingDialogHelper.dismissLoading();
    }

    @Override
    public void onRequestFailure(int statusCode, String content) {
        LogUtils.show(content);
    }

    @Override
    public void onRequestSuccess(int statusCode, Header headers[], String content, StatusBean<Token> result) {
        if (result.is200()) {
            Account account = AccountSession.getInstance().getAccount();
            // The account is re-added with the password handed in at construction.
            AccountSession.getInstance().addAccount(account, password);
            LogUtils.show("\u5bc6\u7801\u4fee\u6539\u6210\u529f\uff01");
            // -1 is Activity.RESULT_OK, telling the caller the change went through.
            activity.setResult(-1);
            activity.finish();
        } else {
            onRequestFailure(result.getStatus(), result.getError_msg());
        }
    }
}
