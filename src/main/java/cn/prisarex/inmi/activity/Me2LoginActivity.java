/*
 * Login screen for phone-and-password and social accounts. Both kinds go through LoginPresenter,
 * and their outcomes come back on EventBus as LoginResultEvent or SocialLoginResultEvent, whose
 * LOADING, SUCCESS, FAILURE and FINISH states show or hide a single loading dialog. A successful
 * result with a user ends in one of three ways: a disabled account just closes the screen; an
 * incomplete profile goes to Me2CompleteUserInfoActivity without touching the session; otherwise
 * the token and user are stored in AppSession before the splash or circle-subscribe screen may
 * open. Social SDK authorizations return through onActivityResult. The canceled flag, set by some
 * social errors, keeps onResume from closing the dialog.
 */
package cn.prisarex.inmi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.SessionManager;
import cn.prisarex.inmi.account.AppSession;
import cn.prisarex.inmi.bean.OauthToken;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.bean.UserToken;
import cn.prisarex.inmi.dialog.LoadingDialog;
import cn.prisarex.inmi.eventbus.event.LoginCloseEvent;
import cn.prisarex.inmi.eventbus.event.LoginResultEvent;
import cn.prisarex.inmi.eventbus.event.LoginSuccessEvent;
import cn.prisarex.inmi.eventbus.event.SocialLoginResultEvent;
import cn.prisarex.inmi.module.login.AvatarPresenter;
import cn.prisarex.inmi.module.login.LoginParams;
import cn.prisarex.inmi.module.login.LoginPresenter;
import cn.prisarex.inmi.module.login.LoginType;
import cn.prisarex.inmi.util.AppUtils;
import com.prisarex.player.log.Logger;
import de.greenrobot.event.EventBus;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

public class Me2LoginActivity extends UserBaseActivity {
    private View parentView;
    private ImageView backButton;
    private TextView mobileText;
    private TextView passwordText;
    private TextView loginButton;
    private ImageView registerButton;
    private ImageView forgetPwdButton;
    private ImageView tuzi3LoginButton;
    private ImageView weiboLoginButton;
    private ImageView weixinLoginButton;
    private ImageView qqLoginButton;
    private LoadingDialog loadingDialog;
    /**
     * Filled by validateInput and reused by performLogin and handleLoginResult, so validation must
     * run before a phone login.
     */
    private String mobile;
    private String password;

    private LoginPresenter loginPresenter;
    /**
     * Uploads the avatar once a login with a complete profile has been stored.
     */
    private AvatarPresenter userStore;
    /**
     * Set by social error codes 8 and 9. While it is true, onResume leaves the loading dialog
     * alone; onPause clears the flag again, so it lasts only until the next pause.
     */
    private boolean canceled = false;
    private View.OnClickListener clickListener = new LoginClickListener(this);
    /**
     * Used only in onActivityResult, to find the SSO handler for returning social authorizations.
     */
    private final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.login");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me2_login_layout);
        EventBus.getDefault().register(this);
        loginPresenter = new LoginPresenter(this);
        userStore = new AvatarPresenter(this);
        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before teardown so it does not outlive its window. The presenter
        // is then released and nulled, and event delivery stops.
        hideLoading();
        if (loginPresenter != null) {
            loginPresenter.release();
            loginPresenter = null;
        }
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        parentView = this.findViewById(R.id.parent_view);
        parentView.setOnClickListener(clickListener);
        backButton = (ImageView) this.findViewById(R.id.back_button);
        mobileText = (TextView) this.findViewById(R.id.mobile_text);
        passwordText = (TextView) this.findViewById(R.id.password_text);
        loginButton = (TextView) this.findViewById(R.id.login_button);
        registerButton = (ImageView) this.findViewById(R.id.register_button);
        forgetPwdButton = (ImageView) this.findViewById(R.id.forget_pwd_button);
        tuzi3LoginButton = (ImageView) this.findViewById(R.id.tuzi3_login_button);
        weiboLoginButton = (ImageView) this.findViewById(R.id.weibo_login_button);
        weixinLoginButton = (ImageView) this.findViewById(R.id.weixin_login_button);
        qqLoginButton = (ImageView) this.findViewById(R.id.qq_login_button);

        backButton.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        registerButton.setOnClickListener(clickListener);
        forgetPwdButton.setOnClickListener(clickListener);
        tuzi3LoginButton.setOnClickListener(clickListener);
        weiboLoginButton.setOnClickListener(clickListener);
        weixinLoginButton.setOnClickListener(clickListener);
        qqLoginButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen closes any leftover dialog, unless a social cancel code has set
        // canceled since the last pause.
        if (!canceled) {
            hideLoading();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        canceled = false;
    }

    private void showLoading() {
        // Dismisses any earlier dialog first, so repeated LOADING events leave only one on screen.
        hideLoading();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("请稍等...");
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Checks the trimmed number first: empty, under 11 characters, then
     * InMiApplication.MOBILE_PATTERN. It then checks the untrimmed password: empty, then outside 6
     * to 16 inclusive. The empty cases only shake and focus the field, without a toast. The number
     * is stored even when it fails, but the password is stored only once the number passes.
     */
    final boolean validateInput() {
        boolean validate = false;
        mobile = mobileText.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            mobileText.requestFocus();
            mobileText.startAnimation(AnimationHelper.AnimationFactory.ShakeAnimations(this));
        } else if (mobile.length() < 11) {
            org.common.android.util.LogUtils.show("输入长度不够11位");
            mobileText.startAnimation(AnimationHelper.AnimationFactory.ShakeAnimations(this));
        } else if (!InMiApplication.MOBILE_PATTERN.matcher(mobile).matches()) {
            org.common.android.util.LogUtils.makeText(this, "手机格式不正确", Toast.LENGTH_SHORT).show();
            mobileText.startAnimation(AnimationHelper.AnimationFactory.ShakeAnimations(this));
        } else {
            password = passwordText.getText().toString();
            if (TextUtils.isEmpty(password)) {
                passwordText.requestFocus();
                passwordText.startAnimation(AnimationHelper.AnimationFactory.ShakeAnimations(this));
            } else if (password.length() < 6 || password.length() > 16) {
                org.common.android.util.LogUtils.show("密码必须在6-16位之间！");
                passwordText.startAnimation(AnimationHelper.AnimationFactory.ShakeAnimations(this));
            } else {
                validate = true;
            }
        }
        return validate;
    }

    private void performLogin(View view) {
        // Hides the keyboard before anything else, even when the network check then stops the
        // login.
        AppUtils.hideSoftInput(this, view);
        if (!isNetworkAvailable()) {
            org.common.android.util.LogUtils.show(this, "网络没有连接或已断开!");
        } else {
            // Builds ME2-type params from the fields that validateInput stored, plus device info
            // from AppUtils.
            String deviceInfo = AppUtils.getDeviceInfo(this);
            LoginParams loginParams = new LoginParams();
            loginParams.mobile = mobile;
            loginParams.password = password;
            loginParams.type = LoginType.ME2;
            loginParams.deviceInfo = deviceInfo;
            loginPresenter.login(loginParams);
        }
    }

    /**
     * Every state other than LOADING hides the dialog, so a FAILURE or FINISH that follows LOADING
     * clears it.
     */
    public void onEvent(LoginResultEvent event) {
        Logger.d("#-$$$$$$$$$$$$$$$$$--亦看登陆数据返回---->");
        switch (event.state) {
            case LOADING:
                showLoading();
                break;
            case SUCCESS:
                hideLoading();
                handleLoginResult(event.token);
                break;
            case FAILURE:
                Logger.d("#--------登录失败！！-------->");
                hideLoading();
                showLoginError(event.errorCode);
                break;
            case FINISH:
                hideLoading();
                break;
        }
    }

    private void handleLoginResult(UserToken token) {
        Logger.d("#----acitivty-->亦看登陆成功信息：" + token);
        // A missing or empty token, or a token without a user, counts as failure. No session state
        // changes, and the screen stays open.
        if (token == null || TextUtils.isEmpty(token.token) || token.user == null) {
            org.common.android.util.LogUtils.show("登录失败，请稍后重试!");
            return;
        }
        // Phone logins mark the mobile as bound before the disabled check, so the flag is set even
        // for an account that is then turned away.
        SessionManager.getInstance().setMobileBound(true);
        User user = token.user;
        if (user != null) {
            // Copies the entered credentials into the user object, so both the AppSession copy and
            // the user passed to Me2CompleteUserInfoActivity carry them.
            user.loginname = mobile;
            user.password = password;
            Logger.d("#------用户的头像------>" + user.avatar);
            // A disabled account gets a toast, and the screen closes with no session stored.
            if (user.isDisabled()) {
                org.common.android.util.LogUtils.show("您已经被禁止使用该软件!");
                finish();
                return;
            }
        }
        // A profile counts as incomplete when sex, nickname, birthday or avatar is empty, or when
        // birthday is "0". Such users go to Me2CompleteUserInfoActivity with a token built from
        // this response, and AppSession is left unset here.
        if (TextUtils.isEmpty(user.sex)
                || TextUtils.isEmpty(user.nickname) || TextUtils.isEmpty(user.birthday) || "0".equals(user.birthday) || TextUtils.isEmpty(user.avatar)) {
            OauthToken oauthToken = new OauthToken();
            oauthToken.user = user;
            oauthToken.token = token.token;
            Logger.d("#---------7----------->");
            Me2CompleteUserInfoActivity.start(this, oauthToken, 0);
        } else {
            AppSession.getInstance().setToken(token.token);
            AppSession.getInstance().setUser(user);
            // The phone path passes true here, while the social path calls the no-argument form.
            userStore.uploadAvatar(true);
            Logger.d("#---------2----------->");
            if (AppSession.getInstance().getUser() != null) {
                SessionManager.getInstance().saveUid(getApplicationContext(), AppSession.getInstance().getUser().uid);
                SessionManager.getInstance().setMobileBound(true);
            }
            // The splash screen takes priority; the subscription check runs only when no splash is
            // due.
            if (SessionManager.getInstance().shouldShowSplash(this)) {
                Logger.d("#--------3------------>");
                SplashActivity.start(this, 0);
            } else {
                String subscribenum = user.subscribenum;
                Logger.d("#----------4---------->" + user);
                Logger.d("#----------4---------->" + subscribenum);
                // An empty count is read as 0. For example, "0" or "" opens
                // CircleSubscribeActivity, while "3" opens nothing further and the screen simply
                // finishes.
                int subscribenumCount = TextUtils.isEmpty(subscribenum) ? 0 : Integer.parseInt(subscribenum);
                if (subscribenumCount <= 0) {
                    Logger.d("#---------5----------->");
                    CircleSubscribeActivity.start(this, 0);
                } else {
                    Logger.d("#---------6----------->");
                }
            }
        }
        // Every path that gets here closes the login screen, including the incomplete-profile one.
        finish();
    }


    /**
     * Three server codes get their own messages; any other code shows the generic retry message.
     */
    private void showLoginError(int errorCode) {
        switch (errorCode) {
            case 9113:
                org.common.android.util.LogUtils.show("密码错误!");
                break;
            case 9114:
                org.common.android.util.LogUtils.show("账号不存在!");
                break;
            case 9139:
                org.common.android.util.LogUtils.show("您已经被禁止使用该软件!");
                break;
            default:
                org.common.android.util.LogUtils.show("登录失败，请稍后重试!");
                break;
        }
    }

    /**
     * 第三方登陆
     */
    private void loginWithSocial(SHARE_MEDIA type) {
        // Social logins skip validateInput and the network check; only the media type and device
        // info are sent.
        LoginParams loginParams = new LoginParams();
        loginParams.type = LoginType.SOCIAL;
        loginParams.media = type;
        loginParams.deviceInfo = AppUtils.getDeviceInfo(this);
        loginPresenter.login(loginParams);
    }

    /**
     * Uses the same dialog handling as the phone flow, but results go to the social handlers.
     */
    public void onEvent(SocialLoginResultEvent event) {
        switch (event.state) {
            case LOADING:
                showLoading();
                break;
            case SUCCESS:
                hideLoading();
                handleSocialResult(event);
                break;
            case FAILURE:
                hideLoading();
                showSocialLoginError(event.errorCode);
                break;
            case FINISH:
                hideLoading();
                break;
        }
    }

    private void handleSocialResult(SocialLoginResultEvent event) {
        Logger.d("#-@@----新的第三方登陆--------->" + event.oauthToken);
        OauthToken oauthToken = event.oauthToken;
        // A missing token or user still reaches finish below, closing the screen without a
        // message.
        if (oauthToken != null && oauthToken.user != null) {
            org.common.android.util.LogUtils.show("登录成功!");
            Logger.d("#--------1------------>");
            User user = oauthToken.user;
            if (user != null && user.isDisabled()) {
                org.common.android.util.LogUtils.show("您已经被禁止使用该软件!");
                finish();
                return;
            }
            // Applies the same completeness rule as the phone path, but passes the received
            // oauthToken on unchanged.
            if (TextUtils.isEmpty(user.sex)
                    || TextUtils.isEmpty(user.nickname) || TextUtils.isEmpty(user.birthday) || "0".equals(user.birthday) || TextUtils.isEmpty(user.avatar)) {
                Logger.d("#---------7----------->");
                Me2CompleteUserInfoActivity.start(this, oauthToken, 0);
            } else {
                AppSession.getInstance().setToken(oauthToken.token);
                AppSession.getInstance().setUser(user);
                userStore.uploadAvatar();
                Logger.d("#---------2----------->");
                if (AppSession.getInstance().getUser() != null) {
                    SessionManager.getInstance().saveUid(getApplicationContext(), AppSession.getInstance().getUser().uid);
                    // Unlike the phone path, the bound flag follows the account: an empty mobile
                    // marks it as unbound.
                    if (TextUtils.isEmpty(user.mobile)) {
                        SessionManager.getInstance().setMobileBound(false);
                    } else {
                        SessionManager.getInstance().setMobileBound(true);
                    }
                }
                if (SessionManager.getInstance().shouldShowSplash(this)) {
                    Logger.d("#--------3------------>");
                    SplashActivity.start(this, 0);
                } else {
                    Logger.d("#----------4---------->");
                    String subscribenum = user.subscribenum;
                    // Uses the same count rule as the phone path: empty means 0, and 0 or less
                    // opens the subscribe screen.
                    int subscribenumCount = TextUtils.isEmpty(subscribenum) ? 0 : Integer.parseInt(subscribenum);
                    if (subscribenumCount <= 0) {
                        Logger.d("#---------5----------->");
                        CircleSubscribeActivity.start(this, 0);
                    } else {
                        Logger.d("#---------6----------->");
                    }
                }
            }
        } else {
            Logger.d("#----------8---------->");
        }
        finish();
    }

    /**
     * Codes 3, 4, 5 and unknown codes share the generic message. Codes 8 and 9 show nothing and
     * only set canceled, which keeps onResume from dismissing the dialog.
     */
    private void showSocialLoginError(int errorCode) {
        switch (errorCode) {
            case 1:
                org.common.android.util.LogUtils.show("微信没有安装!");
                break;
            case 2:
                org.common.android.util.LogUtils.show("授权失败，请稍后重试!");
                break;
            case 3:
                org.common.android.util.LogUtils.show("登录失败，请稍后重试!");
                break;
            case 4:
                org.common.android.util.LogUtils.show("登录失败，请稍后重试!");
                break;
            case 5:
                org.common.android.util.LogUtils.show("登录失败，请稍后重试!");
                break;
            case 7:
                org.common.android.util.LogUtils.show("您已取消授权!");
                break;
            case 8:
                canceled = true;
                break;
            case 9:
                canceled = true;
                break;
            case 9139:
                org.common.android.util.LogUtils.show("您已经被禁止使用该软件!");
                break;
            default:
                org.common.android.util.LogUtils.show("登录失败，请稍后重试!");
        }
    }

    //事件总线订阅
    public void onEvent(LoginSuccessEvent event) {
        // Any LoginSuccessEvent or LoginCloseEvent posted on EventBus closes this screen.
        finish();
    }

    public void onEvent(LoginCloseEvent event) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The social SDK returns authorization through this activity's result, and requestCode
        // selects the handler. A null handler means the result is not one of its SSO requests, so
        // it is ignored.
        UMSsoHandler handler = socialService.getConfig().getSsoHandler(requestCode);
        if (handler != null) {
            handler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, Me2LoginActivity.class);
        context.startActivity(intent);
    }
}
