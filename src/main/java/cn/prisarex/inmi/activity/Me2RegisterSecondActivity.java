/*
 * Handles the second step of phone registration: the user enters the SMS code and a password, the
 * account is registered, and then the app logs in with the same credentials. onCreate reads the
 * mobile extra, and only when it is non-empty does it register on EventBus and wire the views,
 * starting the countdown view whose started and finished events toggle its clickability. A
 * register tap runs validateInput, then submitRegister calls UserApi.register. On a successful
 * response, requestRegister calls UserApi.login, and a returned OAuth token leads to
 * CircleSubscribeActivity and finish. The submitting flag spans both requests, and onDestroy
 * unregisters from the bus and stops the countdown.
 */
package cn.prisarex.inmi.activity;

import android.app.Activity;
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
import cn.prisarex.inmi.bean.BaseResponse;
import cn.prisarex.inmi.bean.OauthToken;
import cn.prisarex.inmi.bean.OauthTokenResponse;
import cn.prisarex.inmi.bus.event.CountdownFinishedEvent;
import cn.prisarex.inmi.bus.event.CountdownStartedEvent;
import cn.prisarex.inmi.dialog.LoadingDialog;
import cn.prisarex.inmi.test.api.UserApi;
import cn.prisarex.inmi.widget.CountdownView;
import com.loopj.android.http.JsonHttpResponseHandler;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * Title: Me2RegisterSecondActivity.java
 * <p/>
 * Description: 手机号注册第2步
 */
public class Me2RegisterSecondActivity extends UserBaseActivity {
    private View parentView;
    private EditText codeText;
    private EditText passwordText;
    private EditText confirmPasswordText;
    private TextView registerButton;
    private ImageView backButton;
    /**
     * Package-visible so the EventBus handlers can toggle it. It stays null when the mobile extra
     * is missing, which is why onDestroy checks it.
     */
    CountdownView timerText;

    /**
     * Phone number from step one, used for both the register call and the follow-up login.
     */
    String mobile;
    LoadingDialog loadingDialog;
    /**
     * Blocks the register button. The click handler sets it, each callback clears it, and it is
     * set again between a successful registration and the login that follows.
     */
    boolean submitting;
    private String code;
    /**
     * Kept as a field so the follow-up login can reuse the password just registered.
     */
    String password;

    private UserApi userApi = new UserApi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me2_register_second_layout);
        // Without a mobile extra, no views are wired and nothing is registered on the bus, so the
        // screen shows its layout with no click handling.
        mobile = getIntent().getStringExtra("mobile");
        if (!TextUtils.isEmpty(mobile)) {
            EventBus.getDefault().register(this);
            initViews();
        }
    }

    private void initViews() {
        parentView = findViewById(R.id.parent_view);
        parentView.setOnClickListener(clickListener);

        registerButton = (TextView) findViewById(R.id.register_button);
        backButton = (ImageView) findViewById(R.id.back_button);
        timerText = (CountdownView) findViewById(R.id.timer_text);
        // Counting starts at once because step one has just sent a code. The view reports start
        // and finish through the onEvent methods below.
        timerText.start();
        timerText.setOnClickListener(clickListener);

        backButton.setOnClickListener(clickListener);
        registerButton.setOnClickListener(clickListener);
        // 验证码
        codeText = (EditText) findViewById(R.id.code_text);
        passwordText = (EditText) findViewById(R.id.password_text);
        confirmPasswordText = (EditText) findViewById(R.id.confirm_password_text);
    }

    /**
     * 输入检测
     *
     * @return {@code true}表示输入检测通过，{@code false}表示输入检测失败
     */
    final boolean validateInput() {
        // Short-circuits, so the password checks and their toasts only run once the code field is
        // non-empty.
        return checkCode() && checkPasswords();
    }

    private boolean checkCode() {
        boolean isPass = false;
        if (codeText.getText() == null || TextUtils.isEmpty(codeText.getText().toString())) {
            codeText.requestFocus();
            org.common.android.util.LogUtils.makeText(Me2RegisterSecondActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            codeText.startAnimation(AnimationHelper.AnimationFactory.shake(Me2RegisterSecondActivity.this));
        } else {
            isPass = true;
        }
        return isPass;
    }

    /**
     * Checks run in order: password empty, length outside 6 to 16, confirmation empty, then a
     * mismatch. The first failure shows a toast and shakes its field. For example, a 5-character
     * password stops at the length rule before the confirmation is read.
     */
    private boolean checkPasswords() {
        boolean isPass = false;
        if (passwordText.getText() == null || TextUtils.isEmpty(passwordText.getText().toString())) {
            org.common.android.util.LogUtils.makeText(Me2RegisterSecondActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
            passwordText.startAnimation(AnimationHelper.AnimationFactory.shake(this));
            passwordText.requestFocus();
        } else {
            // Length counts the raw, untrimmed text, so spaces count toward the 6 to 16 range.
            if (passwordText.getText().length() > 16 || passwordText.getText().length() < 6) {
                org.common.android.util.LogUtils.makeText(Me2RegisterSecondActivity.this, "密码必须在6-16位之间！", Toast.LENGTH_SHORT).show();
                passwordText.startAnimation(AnimationHelper.AnimationFactory.shake(Me2RegisterSecondActivity.this));
                passwordText.requestFocus();
            } else {
                if (confirmPasswordText.getText() == null || TextUtils.isEmpty(confirmPasswordText.getText().toString())) {
                    org.common.android.util.LogUtils.makeText(Me2RegisterSecondActivity.this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
                    confirmPasswordText.startAnimation(AnimationHelper.AnimationFactory.shake(this));
                    confirmPasswordText.requestFocus();
                } else {
                    if (!confirmPasswordText.getText().toString().equals(passwordText.getText().toString())) {
                        org.common.android.util.LogUtils.makeText(Me2RegisterSecondActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                        confirmPasswordText.startAnimation(AnimationHelper.AnimationFactory.shake(Me2RegisterSecondActivity.this));
                    } else {
                        isPass = true;
                    }
                }
            }
        }
        return isPass;
    }

    /**
     * Reads the fields at submit time. The click handler has already run validateInput and set
     * submitting before calling this.
     */
    public void submitRegister() {
        code = codeText.getText().toString();
        password = passwordText.getText().toString();
        userApi.register(mobile, password, code, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Each request creates a new dialog and overwrites loadingDialog, so only the
                // latest dialog is tracked for dismissal.
                loadingDialog = new LoadingDialog(Me2RegisterSecondActivity.this);
                loadingDialog.show();
            }

            @Override
            public void onSuccess(JSONObject obj) {
                super.onSuccess(obj);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                submitting = false;
                if (obj != null) {
                    final BaseResponse baseResponse = new BaseResponse(obj.toString());
                    if (baseResponse.isSuccess()) {
                        org.common.android.util.LogUtils.show(Me2RegisterSecondActivity.this, getString(R.string.register_success));
                        // Set again right after being cleared so that button taps stay ignored
                        // during the automatic login.
                        submitting = true;
                        // Logs in with the newly registered mobile and password to obtain a token.
                        requestRegister(mobile, password);
                    } else {
                        org.common.android.util.LogUtils.show(Me2RegisterSecondActivity.this, getString(R.string.register_fail));
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String msg) {
                super.onFailure(error, msg);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                submitting = false;
                error.printStackTrace();
                org.common.android.util.LogUtils.show(getString(R.string.register_fail));
            }

        });
    }

    /**
     * Calls UserApi.login. Moving on needs both a successful response and a non-null OAuthToken;
     * the next screen is circle subscription with type 0.
     */
    private void requestRegister(final String mobile, final String password) {
        userApi.login(mobile, password, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                loadingDialog = new LoadingDialog(Me2RegisterSecondActivity.this);
                loadingDialog.show();
            }

            @Override
            public void onSuccess(JSONObject obj) {
                super.onSuccess(obj);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                submitting = false;
                if (obj != null) {
                    final OauthTokenResponse tokenResponse = new OauthTokenResponse(obj.toString());
                    if (tokenResponse.isSuccess()) {
                        final OauthToken oauthToken = tokenResponse.getOauthToken();
                        // When the response succeeds but carries no token, no message is shown and
                        // the screen stays open.
                        if (oauthToken != null) {
                            org.common.android.util.LogUtils.show("注册成功！");
                            CircleSubscribeActivity.start(Me2RegisterSecondActivity.this, 0);
                            // RESULT_OK is set before finish so that a caller that started this
                            // screen for a result can see that registration completed.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    } else {
                        org.common.android.util.LogUtils.show(Me2RegisterSecondActivity.this, getString(R.string.register_fail));
                    }
                } else {
                    org.common.android.util.LogUtils.show(getString(R.string.register_fail));
                }
            }

            @Override
            public void onFailure(Throwable error, String msg) {
                super.onFailure(error, msg);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                submitting = false;
                error.printStackTrace();
                org.common.android.util.LogUtils.show(getString(R.string.register_fail));
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            switch (id) {
                case R.id.parent_view:
                    // Hides the keyboard for whichever view currently has focus.
                    View focusView = getCurrentFocus();
                    postHideKeyEvent(focusView);
                    break;
                case R.id.register_button:
                    // Validation runs before the submitting check, so invalid input always gets
                    // feedback, even while a request is pending.
                    if (validateInput() && !submitting) {
                        if (isNetworkAvailable()) {
                            submitting = true;
                            submitRegister();
                        } else {
                            org.common.android.util.LogUtils.show(Me2RegisterSecondActivity.this, "网络没有连接或已断开!");
                        }
                    }
                    break;
                case R.id.back_button:
                    finish();
                    break;
                // Taps on the timer are consumed with no action.
                case R.id.timer_text:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and then stops the countdown only if initViews created it.
        EventBus.getDefault().unregister(this);
        if (timerText != null) {
            timerText.stop();
        }
    }

    /**
     * When the countdown ends, the timer becomes clickable again and shows the resend label.
     */
    public void onEvent(CountdownFinishedEvent event) {
        timerText.setClickable(true);
        timerText.setText("重新发送");
    }

    /**
     * While counting, the timer cannot be clicked.
     */
    public void onEvent(CountdownStartedEvent event) {
        timerText.setClickable(false);
    }

    /**
     * Passes the number as the mobile extra, which onCreate needs before it sets anything up.
     */
    public static void start(Context context, String mobile) {
        Intent intent = new Intent(context, Me2RegisterSecondActivity.class);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

}
