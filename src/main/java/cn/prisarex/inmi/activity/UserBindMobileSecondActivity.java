/*
 * Second binding step. On creation it reads the phone number and area code from the intent and at
 * once requests a captcha for that number. The user then enters the captcha and a new password
 * twice. The retry view sends another captcha request through the same saltCallback. The right
 * title button runs submitBind, which validates the fields and calls bindMobile with the callback
 * field. Results go to SaltResultListener and RegisterResultListener, both constructed with this
 * activity, and showError is how a message reaches the error view.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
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
import cn.prisarex.inmi.util.CountdownTimer;
import cn.prisarex.inmi.widget.TitleBar;

public class UserBindMobileSecondActivity extends BaseActivity implements View.OnClickListener{


    private TextView captchaMsg;
    private EditText captchaInput;
    private EditText passwordInput;
    private EditText confirmInput;
    private TextView errorMsg;
    String phoneNumber;
    private String areaCode;
    TextView retryButton;
    /**
     * Created once per activity and reused for every captcha request, retries included.
     */
    private ResponseCallback<StatusBean<Salt>> saltCallback = new SaltResultListener(this);
    CountdownTimer countDown = new CountdownTimer(60, 1000, new CountDownTickListener(this));

    private static final String KEY_PHONE_NUMBER = "phone_number";
    private static final String KEY_AREA_CODE = "area_code";
    private static final String KEY_SUCCESS = "success";


    public static void start(Context context, String phoneNumber,String areaCode) {
        Intent intent = new Intent(context, UserBindMobileSecondActivity.class);
        intent.putExtra(KEY_PHONE_NUMBER, phoneNumber);
        intent.putExtra(KEY_AREA_CODE, areaCode);
        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile_second);
        // Both extras are read before initViews, which puts them into the captcha message, and
        // before requestCaptcha, which sends phoneNumber.
        phoneNumber = getIntent().getStringExtra(KEY_PHONE_NUMBER);
        areaCode = getIntent().getStringExtra(KEY_AREA_CODE);
        initTitleBar();
        initViews();
        requestCaptcha();
    }

    private void initTitleBar() {
        ActionBar actionBar = getActionBar();
        TitleBar titleBar = new TitleBar(this);
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(titleBar);
        }

        titleBar.setTitle("绑定手机(2/2)");
        titleBar.addButton(R.id.Back, (String) null).setOnClickListener(this);
        titleBar.addButton(R.id.RightButton, "绑定").setOnClickListener(this);

    }


    private void initViews() {

        captchaMsg = (TextView) findViewById(R.id.msg_captcha);
        // Shows the target as, for example, "(+86)13800138000". A missing extra is concatenated as
        // the text "null".
        captchaMsg.setText("(" + areaCode +")" +  phoneNumber);
        captchaInput = (EditText) findViewById(R.id.edit_input_captcha);
        passwordInput = (EditText) findViewById(R.id.edit_input_password);
        confirmInput = (EditText) findViewById(R.id.edit_input_confirm_password);
        retryButton = (TextView) findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(this);
        errorMsg = (TextView) findViewById(R.id.text_error_msg);
        // Stays hidden until the first validation failure or the first showError call.
        errorMsg.setVisibility(View.GONE);

    }



    /**
     * Sets the text and makes the error view visible. It then stays visible until submitBind gets
     * through all of its checks.
     */
    final void showError(String text) {
        errorMsg.setText(text);
        errorMsg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_retry:
                requestCaptcha();
                break;
            case R.id.Back:
                finish();
                break;
            case R.id.RightButton:
                submitBind();
                break;
            default:
                break;
        }
    }

    private void requestCaptcha() {

        // Every call, whether from onCreate or the retry view, reports through the same
        // saltCallback instance.
        InMiApplication.getApi().getBindCaptcha(phoneNumber, saltCallback, null);

    }

    private ResponseCallback<StatusBean<String>> callback = new RegisterResultListener(this);



    /**
     * Validates in a fixed order and stops at the first failure. It focuses and shakes the failing
     * field and shows that field's message. The order is: captcha empty, password empty, password
     * length outside 6–16, confirmation empty, confirmation different from the password. For the
     * length check, a 5-character password fails, 16 characters pass and 17 fail. Every value is
     * trimmed first, so a password typed with surrounding spaces is checked and sent without them.
     */
    private void submitBind() {
        String captcha = captchaInput.getText().toString().trim();
        if (TextUtils.isEmpty(captcha)) {
            captchaInput.requestFocus();
            captchaInput.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getApplicationContext()));
            showError("验证码不能为空");
            return;
        }


        String password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            passwordInput.requestFocus();
            passwordInput.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getApplicationContext()));
            showError("密码不能为空");
            return;
        }
        if (password.length() < 6 || password.length() > 16) {
            passwordInput.requestFocus();
            passwordInput.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getApplicationContext()));
            showError("密码长度必须在6-16位之间");
            return;
        }
        String confirm = confirmInput.getText().toString().trim();
        if (TextUtils.isEmpty(confirm)) {
            confirmInput.requestFocus();
            confirmInput.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getApplicationContext()));
            showError("确认密码不能为空");
            return;
        }
        if (!confirm.equals(password)) {
            confirmInput.requestFocus();
            confirmInput.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getApplicationContext()));
            showError("两次输入的密码不一致");
            return;

        }

        // Clears any earlier error only after every check has passed, just before the request is
        // sent.
        errorMsg.setVisibility(View.GONE);

        InMiApplication.getApi().bindMobile(phoneNumber, password, captcha, callback, null);

    }


}
