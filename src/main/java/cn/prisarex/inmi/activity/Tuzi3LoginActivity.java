/*
 * Logs a user in with an email address and password. checkInput validates the fields, then
 * loginWithTuzi hands LoginPresenter a LoginParams of type TUZI3. Results return as
 * LoginSuccessEvent on EventBus, and each event's state drives the loading dialog, an error toast,
 * or handleLoginResult. On success, the profile is checked for sex, nickname, birthday and avatar.
 * A complete profile is stored in AppSession and SessionManager and routed onward, while an
 * incomplete one goes to Me2CompleteUserInfoActivity.
 */
package cn.prisarex.inmi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.SessionManager;
import cn.prisarex.inmi.account.AppSession;
import cn.prisarex.inmi.bean.OauthToken;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.bus.event.LoginSuccessEvent;
import cn.prisarex.inmi.dialog.LoadingDialog;
import cn.prisarex.inmi.module.login.AvatarPresenter;
import cn.prisarex.inmi.module.login.LoginParams;
import cn.prisarex.inmi.module.login.LoginPresenter;
import cn.prisarex.inmi.module.login.LoginType;
import cn.prisarex.inmi.util.AppUtils;
import com.prisarex.player.util.Logger;

import de.greenrobot.event.EventBus;

/**
 * Title: Tuzi3LoginActivity.java
 * <p/>
 * Description: 邮箱登陆
 */
public class Tuzi3LoginActivity extends UserBaseActivity {
    private View parentView;
    private EditText mobileText;
    private EditText passwordText;
    private TextView loginButton;
    private ImageView backButton;
    private LoadingDialog loadingDialog;

    /**
     * Filled by checkInput and read by loginWithTuzi, so checkInput must pass before a login
     * starts.
     */
    private String mobile, password;

    private LoginPresenter loginPresenter;
    /**
     * Used only to mark the session as logged in after a complete profile.
     */
    private AvatarPresenter tuziLoginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuzi3_login_layout);
        EventBus.getDefault().register(this);
        loginPresenter = new LoginPresenter(this);
        tuziLoginManager = new AvatarPresenter(this);
        initViews();
    }

    private void initViews() {
        parentView = findViewById(R.id.parent_view);
        parentView.setOnClickListener(clickListener);
        mobileText = (EditText) findViewById(R.id.mobile_text);
        passwordText = (EditText) findViewById(R.id.password_text);
        loginButton = (TextView) findViewById(R.id.login_button);
        backButton = (ImageView) findViewById(R.id.back_button);
        loginButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
    }

    /**
     * Builds a new non-cancelable dialog on each call. hideLoading dismisses whichever one was
     * stored last.
     */
    private void showLoading() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setLoadingText("加载中...");
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Checks run in order: email non-empty, email pattern, password non-empty, length 6 to 20. The
     * first failure shakes its field. Empty fields only get focus and a shake, with no toast. The
     * email is trimmed, but the password is taken as typed.
     */
    final boolean checkInput() {
        boolean isInputPass = false;
        mobile = mobileText.getText().toString().trim();
        if (mobile == null || "".equals(mobile)) {
            mobileText.requestFocus();
            mobileText.startAnimation(AnimationHelper.AnimationFactory.shake(this));
        } else {
            if (!Patterns.EMAIL_ADDRESS.matcher(mobile).matches()) {
                org.common.android.util.LogUtils.show("邮箱格式不正确！");
                mobileText.startAnimation(AnimationHelper.AnimationFactory.shake(this));
            } else {
                password = passwordText.getText().toString();
                if (password == null || "".equals(password)) {
                    passwordText.requestFocus();
                    passwordText.startAnimation(AnimationHelper.AnimationFactory.shake(this));
                } else {
                    if (password.length() < 6 || password.length() > 20) {
                        org.common.android.util.LogUtils.show("密码长度必须是6-20位之间!");
                        passwordText.startAnimation(AnimationHelper.AnimationFactory.shake(this));
                    } else {
                        isInputPass = true;
                    }
                }
            }
        }
        return isInputPass;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            switch (id) {
                case R.id.parent_view:
                    postHideKeyEvent(passwordText);
                    break;
                case R.id.login_button:
                    // A login starts only after checkInput has passed and filled mobile and
                    // password.
                    if (checkInput()) {
                        loginWithTuzi(v);
                    }
                    break;
                case R.id.back_button:
                    finish();
                    break;
            }
        }
    };

    private void loginWithTuzi(View view) {
        // Hides the keyboard for the tapped view before starting the request.
        AppUtils.hideSoftInput(this, view);
        final String deviceId = AppUtils.getDeviceId(this);
        LoginParams loginParams = new LoginParams();
        loginParams.account = mobile;
        loginParams.password = password;
        loginParams.type = LoginType.TUZI3;
        loginParams.deviceId=deviceId;
        // The result arrives asynchronously through onEvent(LoginSuccessEvent).
        loginPresenter.login(loginParams);
    }

    @Override
    protected void onDestroy() {
        // Dismisses any open dialog, then destroys and clears the presenter and unregisters from
        // EventBus.
        hideLoading();
        super.onDestroy();
        if (loginPresenter != null) {
            loginPresenter.destroy();
            loginPresenter = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * LOADING shows the dialog. SUCCESS locks both fields and handles the token. FAILURE hides the
     * dialog and shows a toast for the error code. Any other state is ignored.
     */
    public void onEvent(LoginSuccessEvent event) {
        Logger.d("#---" + "兔子登陆数据返回" + "---->" + event.toString());
        switch (event.state) {
            case LOADING: {
                showLoading();
            }
            break;
            case SUCCESS: {
                hideLoading();
                mobileText.setEnabled(false);
                passwordText.setEnabled(false);
                handleLoginResult(event);
            }
            break;
            case FAILURE: {
                hideLoading();
                showErrorByCode(event.errorCode);
            }
            break;
        }
    }

    /**
     * A null token or user only logs and then finishes. A complete profile stores the token and
     * user, saves the uid and the mobile-bound flag, then routes onward. On first launch it goes
     * to SplashActivity with type 0. Otherwise, a subscription count of 0 or empty opens
     * CircleSubscribeActivity, while a positive count just finishes. An incomplete profile opens
     * Me2CompleteUserInfoActivity with the token.
     */
    private void handleLoginResult(LoginSuccessEvent event) {
        final OauthToken oauthToken = event.oauthToken;
        if (oauthToken != null && oauthToken.user != null) {
            org.common.android.util.LogUtils.show("登录成功!");
            final User user = oauthToken.user;
            boolean completeInfo = true;
            // 验证邮箱登陆，需判断 性别  昵称  生日  头像 信息是否完善
            Logger.d("#"+"--------1"+"--------->");
            // A birthday of "0" counts as missing, the same as an empty one.
            if (!TextUtils.isEmpty(user.sex) && !TextUtils.isEmpty(user.nickname) && !TextUtils.isEmpty(user.birthday) && !"0".equals
                    (user.birthday) && !TextUtils.isEmpty(user.avatar)) {
            } else {
                completeInfo = false;
            }
            if (completeInfo) {
                AppSession.getInstance().setToken(oauthToken.token);
                AppSession.getInstance().setUser(oauthToken.user);
                tuziLoginManager.setLoggedIn(true);
                Logger.d("#"+"----------2"+"------->");
                if (AppSession.getInstance().getUser() != null) {
                    Logger.d("#"+"------3-兔子账号的uid"+"-------->" + AppSession.getInstance().getUser().uid);
                    SessionManager.getInstance().saveUid(getApplicationContext(), AppSession.getInstance().getUser().uid);
                    // The mobile-bound flag follows whether the account has a mobile number.
                    if (!TextUtils.isEmpty(user.mobile)) {
                        SessionManager.getInstance().setMobileBound(true);
                    } else {
                        SessionManager.getInstance().setMobileBound(false);
                    }
                }
                // 跳转
                if (SessionManager.getInstance().isFirstLaunch(this)) {
                    Logger.d("#"+"-------4"+"---------->");
                    SplashActivity.start(Tuzi3LoginActivity.this, 0);
                } else {
                    final String subscribenum = user.subscribenum;
                    Logger.d("#"+"--------5"+"--------->" + subscribenum);
                    int subscribenumInt = 0;
                    if (!TextUtils.isEmpty(subscribenum)) {
                        subscribenumInt = Integer.parseInt(subscribenum);
                    }
                    if (subscribenumInt <= 0) {
                        Logger.d("#"+"-------6"+"---------->");
                        CircleSubscribeActivity.start(Tuzi3LoginActivity.this, 0);
                    } else {
                        Logger.d("#"+"-------7"+"---------->");
                    }
                }
            } else {
                Logger.d("#"+"--------8"+"-------->");
                Me2CompleteUserInfoActivity.start(this, oauthToken, 0);
            }
        } else {
            Logger.d("#"+"--------9"+"--------->");
        }
        // Runs in every branch, including a success event that carries no token.
        finish();
    }

    /**
     * Known codes get specific toasts. Code 3 and any unlisted code share the generic login-failed
     * message.
     */
    private void showErrorByCode(int errorCode) {
        switch (errorCode) {
            case 1:
                org.common.android.util.LogUtils.show("登录兔子失败!");
                break;
            case 2:
                org.common.android.util.LogUtils.show("授权失败!");
                break;
            case 3:
                org.common.android.util.LogUtils.show("登录失败!");
                break;
            case 9139:
                org.common.android.util.LogUtils.show("您已经被禁止使用该软件!");
                break;
            default:
                org.common.android.util.LogUtils.show("登录失败!");
                break;
        }
    }

    public static void start(Context context) {
        final Intent intent = new Intent(context, Tuzi3LoginActivity.class);
        context.startActivity(intent);
    }

}
