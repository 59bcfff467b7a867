/*
 * Third step: as soon as the screen opens it asks the server to send an SMS code to the new
 * number, then binds the number once the user submits that code. onCreate reads the phone number,
 * area code and password from the intent before findViews, because findViews shows them as
 * "(areaCode)phoneNumber". requestCaptcha runs on creation and on every tap of the retry button,
 * with replies going to SaltCallback. verifyCaptcha sends the login name, new number, password and
 * code to replaceMobile, with replies going to VerifyStatusCallback. Both callbacks and the
 * countdown listener are built with this activity.
 */
package cn.prisarex.inmi.activity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.Salt;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.util.CountdownTimer;
import cn.prisarex.inmi.widget.TitleBar;

/**
 * 更换手机第三步
 */
public class UserReplaceMobileThirdActivity extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_PHONE_NUMBER = "phone_number";
    private static final String EXTRA_AREA_CODE = "area_code";
    private static final String KEY_SUCCESS = "success";
    String phoneNumber;
    /**
     * 接收短信验证码的文案
     */
    private TextView captchaMessageView;
    /**
     * 输入的验证码
     */
    EditText captchaInput;
    /**
     * 重发验证码按钮
     */
    TextView retryButton;
    /**
     * 错误信息视图
     */
    private TextView errorMessageView;
    /**
     * 区号
     */
    private String areaCode;
    private String password;
    private ResponseCallback<StatusBean<Salt>> saltCallback = new SaltCallback(this);
    /**
     * Built with a tick listener that holds this activity.
     */
    CountdownTimer countDownTimer = new CountdownTimer(60, 1000, new CountdownTickListener(this));
    private ResponseCallback<StatusBean<String>> verifyCallback = new VerifyStatusCallback(this);

    public static void start(Context context, String phoneNumber, String areaCode, String password) {
        Intent intent = new Intent(context, UserReplaceMobileThirdActivity.class);
        intent.putExtra(EXTRA_PHONE_NUMBER, phoneNumber);
        intent.putExtra(EXTRA_AREA_CODE, areaCode);
        // The password uses the literal key "password", matching the read in onCreate.
        intent.putExtra("password", password);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_mobile_third);
        // These must be set before findViews; otherwise the message would show "(null)null".
        this.phoneNumber = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
        this.areaCode = getIntent().getStringExtra(EXTRA_AREA_CODE);
        this.password = getIntent().getStringExtra("password");
        setupTitleBar();
        findViews();
        // The first code is requested on entry, without waiting for a tap.
        requestCaptcha();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setupTitleBar() {
        ActionBar actionBar = getActionBar();
        TitleBar titleBar = new TitleBar(this);
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(titleBar);
        }

        titleBar.setTitle("更换手机号(3/3)");

        titleBar.addButton(R.id.Back, (String) null).setOnClickListener(this);
        titleBar.addButton(R.id.RightButton, "绑定").setOnClickListener(this);
    }

    private void findViews() {
        captchaMessageView = (TextView) findViewById(R.id.msg_captcha);
        captchaMessageView.setText("(" + areaCode + ")" + phoneNumber);
        captchaInput = (EditText) findViewById(R.id.edit_input_captcha);
        retryButton = (TextView) findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(this);

        errorMessageView = (TextView) findViewById(R.id.text_error_msg);
        // Hidden until showError is called.
        errorMessageView.setVisibility(View.GONE);
    }

    /**
     * Sets the text before revealing the view; the next non-empty submit in verifyCaptcha hides it
     * again.
     */
    final void showError(String message) {
        errorMessageView.setText(message);
        errorMessageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_retry:
                // A retry repeats the same request with the same callback as the first send.
                requestCaptcha();
                break;
            case R.id.Back:
                finish();
                break;
            case R.id.RightButton:
                verifyCaptcha();
                break;
            default:
                break;
        }
    }

    /**
     * 请求短信验证码
     */
    private void requestCaptcha() {
        // Sends the current login name (the old account) together with the new number; the last
        // argument is passed as null.
        String loginFrom = AccountSession.getCurrentUser().loginname;
        InMiApplication.getApiClient().sendReplaceMobileCaptcha(loginFrom, phoneNumber, saltCallback, null);
    }

    /**
     * 核对验证码
     */
    private void verifyCaptcha() {
        String inputCaptcha = captchaInput.getText().toString().trim();
        // An empty code shakes the field, shows the error, and makes no request.
        if (TextUtils.isEmpty(inputCaptcha)) {
            captchaInput.requestFocus();
            captchaInput.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getApplicationContext()));
            showError("验证码不能为空");
            return;
        }
        // Clears any earlier error before a fresh attempt, so a stale message does not stay up
        // while the request is pending.
        errorMessageView.setVisibility(View.GONE);
        String loginname = AccountSession.getCurrentUser().loginname;
        // The password from step one is sent with the code, so the server checks both in this
        // single call.
        InMiApplication.getApiClient().replaceMobile(loginname, phoneNumber, password, inputCaptcha, verifyCallback, null);
    }

}
