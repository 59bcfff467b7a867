/*
 * Runs a token login request and reports on a single action through broadcasts: 1 when it starts,
 * 2 when it finishes, 3 after a successful login, and -1 with a message on error. The account name
 * and password given at construction are reused on success: the account is added to AccountSession
 * with the password, and both go on to the service.
 */
package cn.prisarex.inmi.service;

import android.accounts.Account;

import cn.prisarex.inmi.bean.Package;
import cn.prisarex.inmi.bean.Token;
import cn.prisarex.inmi.LoginManager;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.test.api.JsonResponseHandler;

import org.apache.http.Header;

class LoginTokenCallback extends JsonResponseHandler<Package<Token>> {
    final SyncUserService userService;
    private final String account;
    private final String password;

    LoginTokenCallback(SyncUserService userService, String account, String password) {
        this.userService = userService;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onStart() {
        userService.sendActionBroadcast("action.user.request.token", 1);
    }

    @Override
    public void onFinish() {
    	userService.sendActionBroadcast("action.user.request.token", 2);
    }

    /**
     * On success the steps run in order: store the token, add the account, save the taldelor data,
     * broadcast 3, then notify the service.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, String content, Package<Token> pkg) {
        // Success needs both a 200 status and a non-empty package. Anything else goes to the
        // error-code mapping below.
        if (pkg.is200() && !pkg.isEmpty()) {
            AccountSession session = AccountSession.getInstance();
        	//保存token
        	session.setAuthToken(pkg.data.token);
            Account account = Token.toAccount(this.account, session.accountType);

            session.addAccount(account, password);

            // Taldelor data is optional. Without it there is no cache save and no chat login, but
            // the login still counts as a success and broadcasts 3.
            if (pkg.data.data != null && pkg.data.data.taldelor != null) {
                session.getTaldelorCache().saveTaldelor(pkg.data.data.taldelor);
                // 登陆聊天服务器
                LoginManager.getInstance(userService.getApplicationContext()).login(pkg.data.data.taldelor.username, pkg.data.data.taldelor.password);
            }
            userService.sendActionBroadcast("action.user.request.token", 3);
            
            userService.onUpdateErrorDetail(pkg.data.token, this.account, password);
        } else {
            // Codes 9113 and 9114 map to the wrong-password and missing-account messages. Every
            // other code gets the generic retry message.
            switch(Integer.valueOf(pkg.error_no)) {
                case 9113:
                    userService.sendActionBroadcast("action.user.request.token",
                            -1, "密码错误！");
                    break;
                case 9114:
                    userService.sendActionBroadcast("action.user.request.token",
                            -1, "账号不存在！");
                    break;
                default:
                    userService.sendActionBroadcast("action.user.request.token",
                            -1, "登录出错，稍后重试！");
            }
        }
    }

    @Override
    public void onFailure(int statusCode, String responseBody) {
    	// Transport failures pass the raw response body as the -1 message instead of one of the
    	// fixed texts.
    	userService.sendActionBroadcast("action.user.request.token",
                -1, responseBody);
    }
}
