/*
 * First step of password recovery: reads a phone number, checks it locally, and asks
 * AccountService to send a verification code to it. Clicks on the background, the back button and
 * the submit button all go to one ForgetPwdFirstClickListener built around this activity. The send
 * result goes to ForgetPwdFirstSendCodeCallback, which gets both the activity and the trimmed
 * number. submit, showLoading, hideLoading and the requesting flag are package-visible, within
 * reach of those helper classes.
 */
package cn.prisarex.inmi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.dialog.LoadingDialog;
import cn.prisarex.inmi.test.account.AccountService;

import java.util.regex.Pattern;

public class Me2ForgetPwdFirstActivity extends UserBaseActivity {
    /**
     * Uses a whole-string match via matches(): 11 digits, a leading 1, then a non-zero digit. For
     * example, 13800000000 passes, while 10800000000 fails on its second digit.
     */
    public static final Pattern PHONE_PATTERN = Pattern.compile("1([1-9])([0-9]){9}");
    private View parentView;
    private EditText mobileText;
    private TextView registerButton;
    private ImageView backButton;
    private LoadingDialog loadingDialog;

    private AccountService accountService = new AccountService();
    /**
     * While this is true, submit sends nothing, so a repeated tap cannot start a second code
     * request.
     */
    boolean requesting;
    private View.OnClickListener clickListener = new ForgetPwdFirstClickListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me2_forget_pwd_first_layout);
        initViews();
    }

    private void initViews() {
        parentView = this.findViewById(R.id.parent_view);
        parentView.setOnClickListener(clickListener);
        mobileText = (EditText) this.findViewById(R.id.mobile_text);
        registerButton = (TextView) this.findViewById(R.id.register_button);
        backButton = (ImageView) this.findViewById(R.id.back_button);
        backButton.setOnClickListener(clickListener);
        registerButton.setOnClickListener(clickListener);
    }

    /**
     * Builds a fresh dialog on each call. Back presses and outside touches cannot close it, so it
     * stays until hideLoading runs.
     */
    final void showLoading() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("加载中...");
        loadingDialog.show();
    }

    /**
     * Does nothing when no dialog has been created yet or when it is already closed.
     */
    final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Validation runs first, so field errors show even while offline. Only a valid number, no
     * pending request and a live network lead to sendCode. Surrounding spaces are dropped, so "
     * 13800000000 " is sent as 13800000000.
     */
    final void submit() {
        if (validateMobile()) {
            final String mobile = mobileText.getText().toString().trim();
            if (!requesting) {
                if (!isNetworkAvailable()) {
                    org.common.android.util.LogUtils.show(this, "网络没有连接或已断开!");
                } else {
                    sendCode(mobile);
                }
            }
        }
    }

    private void sendCode(final String mobile) {
        accountService.sendVerifyCode(mobile, new ForgetPwdFirstSendCodeCallback(this, mobile));
    }

    /**
     * Maps two server error codes to their own messages; any other code shows a generic
     * send-failure message.
     */
    private void showSendCodeError(int errorCode) {
        switch (errorCode) {
            case 9103:
                org.common.android.util.LogUtils.show(this, "手机号码无效！");
                break;
            case 9121:
                org.common.android.util.LogUtils.show(this, "手机号码未注册！");
                break;
            default:
                org.common.android.util.LogUtils.show("验证码发送失败！");
                break;

        }
    }


    /**
     * Stops at the first failing check, shaking the field and showing a toast; only the empty case
     * moves focus. A 10-digit entry fails the length check, while a 12-digit entry passes it but
     * then fails the pattern, which needs exactly 11 digits.
     */
    private boolean validateMobile() {
        boolean validate = false;
        String mobile = mobileText.getText().toString().trim();
        if (mobile == null || "".equals(mobile)) {
            mobileText.requestFocus();
            mobileText.startAnimation(AnimationHelper.AnimationFactory.ShakeAnimations(this));
            org.common.android.util.LogUtils.makeText(this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
            return validate;
        }
        if (mobile.length() < 11) {
            mobileText.startAnimation(AnimationHelper.AnimationFactory.ShakeAnimations(this));
            org.common.android.util.LogUtils.makeText(this, "输入长度不够11位", Toast.LENGTH_SHORT).show();
            return validate;
        }
        if (!PHONE_PATTERN.matcher(mobile).matches()) {
            mobileText.startAnimation(AnimationHelper.AnimationFactory.ShakeAnimations(this));
            org.common.android.util.LogUtils.makeText(this, "手机格式不正确", Toast.LENGTH_SHORT).show();
            return validate;
        }
        validate = true;
        return validate;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, Me2ForgetPwdFirstActivity.class);
        context.startActivity(intent);
    }
}
