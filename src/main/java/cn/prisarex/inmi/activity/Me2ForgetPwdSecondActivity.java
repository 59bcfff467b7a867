/*
 * Second step of password recovery: takes the phone number from the "mobile" intent extra and
 * starts a resend countdown. On submit, the code and both password fields are checked before
 * AccountService.resetPassword is called with a ResetPasswordCallback, and resends go through
 * sendCode with ForgetPwdSecondSendCodeCallback. CountdownView start and finish events reach this
 * activity through EventBus and switch the resend view between unclickable and clickable. Clicks
 * go to ForgetPwdSecondClickListener; isInputValid, sendCode, timerText and the flags are
 * package-visible, within its reach.
 */
package cn.prisarex.inmi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.eventbus.event.CountdownFinishedEvent;
import cn.prisarex.inmi.eventbus.event.CountdownStartedEvent;
import cn.prisarex.inmi.test.account.AccountService;
import cn.prisarex.inmi.widget.CountdownView;
import de.greenrobot.event.EventBus;

public class Me2ForgetPwdSecondActivity extends UserBaseActivity {
    private View parentView;
    private EditText codeText;
    private EditText passwordText;
    private EditText confirmPasswordText;
    private TextView registerButton;
    private ImageView backButton;
    CountdownView timerText;
    boolean sending;
    /**
     * Set once in onCreate from the intent extra and passed unchanged to resetPassword.
     */
    String mobile;
    private AccountService accountService = new AccountService();
    private View.OnClickListener clickListener = new ForgetPwdSecondClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me2_forget_pwd_second_layout);
        mobile = getIntent().getStringExtra("mobile");
        // With an empty extra, the screen neither registers for events nor wires its views, so its
        // buttons do nothing and the view fields stay null. The null check on timerText in
        // onDestroy covers this case.
        if (!TextUtils.isEmpty(mobile)) {
            EventBus.getDefault().register(this);
            initViews();
        }
    }



    private void initViews() {
        parentView = this.findViewById(R.id.parent_view);
        parentView.setOnClickListener(clickListener);
        registerButton = (TextView) this.findViewById(R.id.register_button);
        backButton = (ImageView) this.findViewById(R.id.back_button);
        timerText = (CountdownView) this.findViewById(R.id.timer_text);
        // The countdown starts as soon as the screen opens, and the resend view stays unclickable
        // until CountdownFinishedEvent arrives.
        timerText.startCountdown();
        backButton.setOnClickListener(clickListener);
        registerButton.setOnClickListener(clickListener);
        timerText.setOnClickListener(clickListener);
        codeText = (EditText) this.findViewById(R.id.code_text);
        passwordText = (EditText) this.findViewById(R.id.password_text);
        confirmPasswordText = (EditText) this.findViewById(R.id.confirm_password_text);
    }

    /**
     * && short-circuits, so the password checks and their toasts run only once the code is
     * non-empty. At most one error is shown per attempt.
     */
    final boolean isInputValid() {
        return isCodeValid() && isPasswordValid();
    }


    /**
     * Only emptiness is checked, with no trimming, so a code made of spaces passes.
     */
    private boolean isCodeValid() {
        boolean validate = false;
        if (codeText.getText() == null || TextUtils.isEmpty(codeText.getText().toString())) {
            codeText.requestFocus();
            org.common.android.util.LogUtils.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            codeText.startAnimation(AnimationHelper.AnimationFactory.ShakeAnimations(this));
        } else {
            validate = true;
        }
        return validate;
    }

    /**
     * Checks in order: password empty, length outside 6 to 16 inclusive, confirmation empty, then
     * mismatch. A 5-character password fails, 6 and 16 pass, and 17 fails. The mismatch case
     * shakes the confirmation field but leaves focus where it is.
     */
    private boolean isPasswordValid() {
        boolean validate = false;
        if (passwordText.getText() == null || TextUtils.isEmpty(passwordText.getText().toString())) {
            org.common.android.util.LogUtils.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            passwordText.startAnimation(AnimationHelper.AnimationFactory.ShakeAnimations(this));
            passwordText.requestFocus();
        } else if (passwordText.getText().length() > 16 || passwordText.getText().length() < 6) {
            org.common.android.util.LogUtils.makeText(this, "密码必须在6-16位之间！", Toast.LENGTH_SHORT).show();
            passwordText.startAnimation(AnimationHelper.AnimationFactory.ShakeAnimations(this));
            passwordText.requestFocus();
        } else if (confirmPasswordText.getText() == null || TextUtils.isEmpty(confirmPasswordText.getText().toString())) {
            org.common.android.util.LogUtils.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
            confirmPasswordText.startAnimation(AnimationHelper.AnimationFactory.ShakeAnimations(this));
            confirmPasswordText.requestFocus();
        } else if (!confirmPasswordText.getText().toString().equals(passwordText.getText().toString())) {
            org.common.android.util.LogUtils.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
            confirmPasswordText.startAnimation(AnimationHelper.AnimationFactory.ShakeAnimations(this));
        } else {
            validate = true;
        }
        return validate;
    }

    /**
     * Sends the untrimmed code and password with the stored number. It validates nothing itself,
     * so isInputValid should pass first.
     */
    public void resetPassword() {
        final String code = codeText.getText().toString();
        final String password = passwordText.getText().toString();
        accountService.resetPassword(mobile, password, code, new ResetPasswordCallback(this));
    }

    /**
     * Unlike the first step's callback, this one receives only the activity, not the number.
     */
    final void sendCode(final String mobile) {
        accountService.sendVerifyCode(mobile, new ForgetPwdSecondSendCodeCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timerText != null) {
            timerText.stopCountdown();
        }
    }


    /**
     * Re-enables the view with a resend label once the countdown ends, so a click on it reaches
     * clickListener again.
     */
    public void onEvent(CountdownFinishedEvent event) {
        timerText.setClickable(true);
        timerText.setText("重新发送");
    }

    public void onEvent(CountdownStartedEvent event) {
        timerText.setClickable(false);
    }

    /**
     * The extra key must stay "mobile", matching what onCreate reads.
     */
    public static void startWithMobile(Context context, String mobile) {
        Intent intent = new Intent(context, Me2ForgetPwdSecondActivity.class);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }
}
