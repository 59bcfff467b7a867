/*
 * Collects the phone number for binding, the first of two steps. The title bar's right button runs
 * submitPhone, which checks the trimmed input and, if it passes, opens the second step with the
 * number and the current area code. Tapping the area-code view opens a country-code popup with a
 * listener that is given this activity.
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
import cn.prisarex.inmi.widget.TitleBar;

/**
 * 绑定手机（1/2）
 */
public class UserBindMobileFirstActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-private and starts as "+86". Whatever it holds when the number is submitted is
     * forwarded unchanged to the second step; the checks here never look at it.
     */
    String areaCode = "+86";
    TextView areaCodeView;
    private EditText phoneInput;


    public static void start(Context context) {
        Intent intent = new Intent(context, UserBindMobileFirstActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_mobile_second);
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        ActionBar actionBar = getActionBar();
        TitleBar titleBar = new TitleBar(this);
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(titleBar);
        }
        titleBar.setTitle("绑定手机(1/2)");
        titleBar.addButton(R.id.Back, (String) null).setOnClickListener(this);
        titleBar.addButton(R.id.RightButton, "下一步").setOnClickListener(this);
    }


    private void initViews() {
        areaCodeView = (TextView) findViewById(R.id.phone_area_code);
        areaCodeView.setOnClickListener(this);
        phoneInput = (EditText)findViewById(R.id.edit_input_phone_number);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back:
                finish();
                break;
            case R.id.phone_area_code:
                UiHelpers.PopupHelper.showCountryCodePopup(this, view, new AreaCodeSelectListener(this));
                break;
            case R.id.RightButton:
                submitPhone();
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure, and each failure shakes the input.
     * Empty input also turns the hint pink. Next comes a length under 11 characters, then no match
     * for MOBILE_PATTERN. For example, "1380013" fails the length check before the pattern is
     * tried, while a 12-digit string passes the length check and is left to the pattern.
     */
    private void submitPhone() {
        String phone = phoneInput.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            phoneInput.setHintTextColor(getResources().getColor(R.color.pink));
            phoneInput.requestFocus();
            phoneInput.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getBaseContext()));
            return;
        }

        if (phone.length() < 11) {
            org.common.android.util.LogUtils.show("输入长度不够11位");
            phoneInput.requestFocus();
            phoneInput.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getBaseContext()));
            return;
        }
        if (!InMiApplication.MOBILE_PATTERN.matcher(phone).matches()) {
            org.common.android.util.LogUtils.show("手机格式不正确");
            phoneInput.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getBaseContext()));
            return;
        }

        UserBindMobileSecondActivity.start(this, phone, areaCode);
        // The second step slides in from the right. This screen is not finished, so backing out of
        // step two returns here.
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);


    }
}
