/*
 * First step of changing the bound phone number: the user re-enters their password, which is
 * checked locally and then verified by logging in again. The title bar's back button closes the
 * screen, and its right button runs submitPassword. The password must be non-empty and 6 to 16
 * characters after trimming. The current user's login name then picks the API: an email-shaped
 * name goes to TuziUserApi, any other name to UserApi. The replies go to the two callback fields,
 * both built with this activity.
 */
package cn.prisarex.inmi.activity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.Token;
import cn.prisarex.inmi.bean.Tuzi;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.test.api.JsonResponseHandler;
import cn.prisarex.inmi.test.api.TuziUserApi;
import cn.prisarex.inmi.test.api.UserApi;
import cn.prisarex.inmi.widget.TitleBar;

/**
 * 更换手机第一步
 */
public class UserReplaceMobileFirstActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Trimmed password from the latest submit; it is stored before either login request is sent.
     */
    String password;

    private EditText passwordInput;

    public static void start(Context context) {
        Intent intent = new Intent(context, UserReplaceMobileFirstActivity.class);
        context.startActivity(intent);
    }

    /**
     * Built once per activity and passed to the email-style login; it receives a package of Tuzi.
     */
    private JsonResponseHandler<cn.prisarex.inmi.bean.Package<Tuzi>> tuziCallback = new TuziPackageCallback(this);
    /**
     * Passed to the UserApi login used for non-email login names; it receives a package of Token.
     */
    private JsonResponseHandler<cn.prisarex.inmi.bean.Package<Token>> tokenCallback = new TokenPackageCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_mobile_first);
        setupTitleBar();
        findViews();
    }

    /**
     * If the window has no action bar, the title bar is still built and given buttons, but it is
     * never shown.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setupTitleBar() {
        ActionBar actionBar = getActionBar();
        TitleBar titleBar = new TitleBar(this);
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(titleBar);
        }

        titleBar.setTitle("更换手机号(1/3)");


        // The back button has a null label, so its look comes from the id alone.
        titleBar.addButton(R.id.Back, (String) null).setOnClickListener(this);
        titleBar.addButton(R.id.RightButton, "下一步").setOnClickListener(this);
    }

    private void findViews() {
        passwordInput = (EditText) findViewById(R.id.edit_input_password);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Back:
                finish();
                break;
            case R.id.RightButton:
                submitPassword();
                break;
            default:
                break;
        }
    }

    private void submitPassword() {
        // Trimming keeps surrounding spaces out of both the empty check and the length check.
        password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            // On empty input the hint turns pink, the field takes focus and shakes, and no request
            // is made.
            passwordInput.setHintTextColor(getResources().getColor(R.color.pink));
            passwordInput.requestFocus();
            passwordInput.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getBaseContext()));
            return;
        }
        // Both bounds are inclusive: "abc12" (5) is rejected, "abc123" (6) passes, and a
        // 17-character password is rejected.
        if (password.length() < 6 || password.length() > 16) {
            org.common.android.util.LogUtils.show("密码长度必须是6-16位之间!");
            passwordInput.requestFocus();
            passwordInput.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getBaseContext()));

            return;
        }

        // With no logged-in user there is no login name to verify against, so the step stops after
        // a message.
        User user = AccountSession.getCurrentUser();
        if (user == null) {
            org.common.android.util.LogUtils.show("程序出错，重启应用再试一次！");
            return;
        }

        if (Patterns.EMAIL_ADDRESS.matcher(user.loginname).matches()) {
            //登录名是邮箱
            new TuziUserApi().tuziLogin(user.loginname, password, tuziCallback);
        } else {
            //登录名不是邮箱
            UserApi.getInstance().login(user.loginname, password, "MOBILE", tokenCallback);
        }
    }
}
