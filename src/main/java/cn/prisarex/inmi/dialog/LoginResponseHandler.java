/*
 * Handles the login reply for LoginDialog. A reply that passes is200 with non-null data closes the
 * loading indicator, slides the dialog out and branches on data.usertype. Any other reply goes to
 * onFailure with the reply's status and error_msg, which closes the loading indicator and passes
 * the error to LogUtils.show. Usertype values outside 1 to 4 do nothing beyond the close and the
 * slide-out.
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

import org.apache.http.Header;
import org.common.android.util.DebugConfig;
import org.common.android.util.LogUtils;

class LoginResponseHandler extends JsonResponseHandler<Package<Tuzi>> {

    final LoginDialog dialog;

    LoginResponseHandler(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(int statusCode, String error) {
        UiHelpers.LoadingDialogHelper.dismissLoading();
        DebugConfig.trace();
        LogUtils.show(error);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, Package<Tuzi> result) {
        if (result.is200() && result.data != null) {
            UiHelpers.LoadingDialogHelper.dismissLoading();
            dialog.slideOutAndDismiss();
            DebugConfig.logUserType(result.data.usertype);
            switch (result.data.usertype) {
                case 1:
                case 2:
                    dialog.activity.markSplashFinished();
                    break;
                case 3:
                    // Type 3 finishes the host activity, then starts RegisterThirdActivity with
                    // the entered email and password and the returned userinfo.
                    dialog.activity.finish();
                    RegisterThirdActivity.start(dialog.activity, dialog.getMobile(), dialog.getPassword(), result.data.userinfo);
                    break;
                case 4:
                    // Type 4 signs in fully. It stores the returned token and adds an account for
                    // the entered email with its password. When taldelor data came back, it is
                    // cached and passed to LoginManager. Then MainActivity starts and a user info
                    // sync is requested.
                    AccountSession.getInstance().setAuthToken(result.data.token);
                    Account account = Token.toAccount(dialog.getMobile(), AccountSession.getInstance().accountType);
                    AccountSession session = AccountSession.getInstance();
                    session.addAccount(account, dialog.getPassword());
                    if (result.data.data != null && result.data.data.taldelor != null) {
                        session.getTaldelorCache().saveTaldelor(result.data.data.taldelor);
                        LoginManager.getInstance(dialog.getContext().getApplicationContext()).login(result.data.data.taldelor.username, result.data.data.taldelor.password);
                    }
                    MainActivity.start(dialog.getContext());
                    SyncUserService.requestUserInfo(dialog.getContext());
                    dialog.activity.finish();
                    break;
            }
        } else {
            onFailure(result.status, result.error_msg);
        }
    }
}
