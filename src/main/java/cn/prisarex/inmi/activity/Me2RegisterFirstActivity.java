/*
 * Collects a phone number as the first step of phone registration, checks it locally, and asks the
 * server to send an SMS code. A tap on the register button runs checkMobileInput, then the
 * submitting flag and a network check allow one UserApi.sendSmsCode request at a time. The
 * response handler shows and hides the loading dialog, clears submitting, and either opens
 * Me2RegisterSecondActivity with the number or turns the server error code into a toast. Tapping
 * the background hides the keyboard, and the back button finishes the screen.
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
import cn.prisarex.inmi.bean.BaseResponse;
import cn.prisarex.inmi.dialog.LoadingDialog;
import cn.prisarex.inmi.test.api.UserApi;
import cn.prisarex.inmi.util.AppUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

import java.util.regex.Pattern;

/**
 * Title: Me2RegisterFirstActivity.java
 * <p/>
 * Description: 手机号注册第1步
 */
public class Me2RegisterFirstActivity extends UserBaseActivity {
    private View parentView;
    private EditText mobileText;
    private TextView registerButton;
    private ImageView backButton;
    private LoadingDialog loadingDialog;
    /**
     * True while an SMS request is outstanding. sendSmsCode sets it and both response callbacks
     * clear it, so repeated taps during a request send nothing.
     */
    boolean submitting;
    private UserApi userApi = new UserApi();

    /**
     * Accepts exactly 11 digits: a leading 1, then a digit from 1 to 9, then nine more digits.
     * matches() requires the whole string to fit. For example, 13812345678 matches, while
     * 10812345678 fails on its second digit.
     */
    public static final Pattern PHONE_PATTERN = Pattern.compile("1([1-9])([0-9]){9}");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me2_register_first_layout);
        initViews();
    }

    private void initViews() {
        parentView = findViewById(R.id.parent_view);
        parentView.setOnClickListener(clickListener);
        mobileText = (EditText) findViewById(R.id.mobile_text);

        registerButton = (TextView) findViewById(R.id.register_button);
        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(clickListener);
        registerButton.setOnClickListener(clickListener);
    }

    /**
     * Creates a new dialog on each call and keeps it in loadingDialog so hideLoading can dismiss
     * it. The user cannot close it by tapping outside or pressing back.
     */
    final void showLoading() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setLoadingText("加载中...");
        loadingDialog.show();
    }

    /**
     * The null and isShowing checks let either response callback call this, even if no dialog was
     * shown.
     */
    final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Validation runs before the submitting check, so invalid input still gets its toast and shake
     * while a request is pending.
     */
    final void sendSmsCode() {
        if (checkMobileInput()) {
            final String mobile = mobileText.getText().toString().trim();
            if (!submitting) {
                if (isNetworkAvailable()) {
                    // Set before the asynchronous call so that a second tap during the request is
                    // ignored.
                    submitting = true;
                    requestSmsCode(AppUtils.getDeviceId(this), mobile);
                } else {
                    org.common.android.util.LogUtils.show(this, "网络没有连接或已断开!");
                }
            }
        }
    }

    /**
     * The HTTP library calls back into this handler. onStart shows the dialog, while onSuccess and
     * onFailure both hide it and clear submitting first, so the button works again after any
     * outcome.
     */
    private void requestSmsCode(final String deviceId, final String mobile) {
        userApi.sendSmsCode(deviceId, mobile, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(JSONObject obj) {
                super.onSuccess(obj);
                hideLoading();
                submitting = false;
                if (obj != null) {
                    // The JSON is turned back into a string and parsed by BaseResponse, which
                    // reports success and carries the error code.
                    final BaseResponse baseResponse = new BaseResponse(obj.toString());
                    if (baseResponse.isSuccess()) {
                        // The trimmed, validated number becomes the mobile extra for step two.
                        Me2RegisterSecondActivity.start(Me2RegisterFirstActivity.this, mobile);
                    } else {
                        showErrorByCode(baseResponse.getErrorCode());
                    }
                } else {
                    org.common.android.util.LogUtils.show(getString(R.string.sendSmsFail));
                }
            }

            @Override
            public void onFailure(Throwable error, String msg) {
                super.onFailure(error, msg);
                hideLoading();
                submitting = false;
                error.printStackTrace();
                org.common.android.util.LogUtils.show(getString(R.string.sendSmsFail));
            }
        });
    }

    /**
     * Maps known server codes to specific toasts. Codes 9104 and 9133 share one message, and every
     * other code falls through to the generic send-failure text.
     */
    private void showErrorByCode(int errorCode) {
        switch (errorCode) {
            case 9103:
                org.common.android.util.LogUtils.show(this, "手机号码无效！");
                break;
            case 9104:
            case 9133:
                org.common.android.util.LogUtils.show(this, "发送短信失败！");
                break;
            case 9109:
                org.common.android.util.LogUtils.show(this, "手机号码已经被注册！");
                break;
            case 9139:
                org.common.android.util.LogUtils.show(this, "您已被禁止使用该软件！");
                break;
            default:
                org.common.android.util.LogUtils.show("验证码发送失败！");
                break;
        }
    }

    /**
     * Checks run in order: empty input, fewer than 11 characters, then PHONE_PATTERN. Only the
     * first failing rule shows its toast and shakes the field. A 12-digit input passes the length
     * check but fails the pattern, so it gets the format message.
     */
    private boolean checkMobileInput() {
        final String mobile = mobileText.getText().toString().trim();
        boolean checkMobilePass = false;
        if (mobile == null || "".equals(mobile)) {
            mobileText.requestFocus();
            mobileText.startAnimation(AnimationHelper.AnimationFactory.shake(this));
            org.common.android.util.LogUtils.makeText(this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
        } else {
            if (mobile.length() < 11) {
                mobileText.startAnimation(AnimationHelper.AnimationFactory.shake(this));
                org.common.android.util.LogUtils.makeText(this, "手机号码不足11位！", Toast.LENGTH_SHORT).show();
            } else if (!PHONE_PATTERN.matcher(mobile).matches()) {
                mobileText.startAnimation(AnimationHelper.AnimationFactory.shake(this));
                org.common.android.util.LogUtils.makeText(this, "手机格式不正确", Toast.LENGTH_SHORT).show();
            } else {
                checkMobilePass = true;
            }
        }
        return checkMobilePass;
    }

    /**
     * One listener serves all three clickable views and dispatches on the view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            switch (id) {
                case R.id.parent_view:
                    // Tapping outside the field asks for the keyboard attached to the mobile field
                    // to be hidden.
                    postHideKeyEvent(mobileText);
                    break;
                case R.id.register_button:
                    sendSmsCode();
                    break;
                case R.id.back_button:
                    finish();
                    break;
            }
        }
    };

    /**
     * Launches the screen with no extras.
     */
    public static void start(Context context) {
        final Intent intent = new Intent(context, Me2RegisterFirstActivity.class);
        context.startActivity(intent);
    }

}
