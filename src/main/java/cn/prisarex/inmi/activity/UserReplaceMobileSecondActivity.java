/*
 * Second step: collects the new phone number and its area code, then starts the third step with
 * them and the password carried over from step one. The password arrives as the intent extra
 * "password" and is only forwarded. The area code starts as "+86", and tapping it opens a
 * country-code popup whose listener receives this activity. Before moving on, the number must be
 * non-empty, at least 11 characters long, and different from the current login name.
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
import android.widget.Toast;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.widget.TitleBar;

/**
 * 更换手机第二步
 */
public class UserReplaceMobileSecondActivity extends BaseActivity implements View.OnClickListener {

    TextView areaCodeView;
    /**
     * Default used when no other country code is chosen; it is package-private, and the popup
     * listener is handed this activity.
     */
    String areaCode = "+86";
    private EditText phoneInput;
    private String password;

    /**
     * Stores the password under the key "password", which onCreate reads back.
     */
    public static void start(Context context, String password) {
        Intent intent = new Intent(context, UserReplaceMobileSecondActivity.class);
        intent.putExtra("password", password);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_mobile_second);
        setupTitleBar();
        findViews();

        // This is null if the activity was started without the extra.
        this.password = this.getIntent().getStringExtra("password");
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

        titleBar.setTitle("更换手机号(2/3)");


        titleBar.addButton(R.id.Back, (String) null).setOnClickListener(this);
        titleBar.addButton(R.id.RightButton, "下一步").setOnClickListener(this);
    }

    private void findViews() {
        areaCodeView = (TextView) findViewById(R.id.phone_area_code);
        areaCodeView.setOnClickListener(this);
        phoneInput = (EditText) findViewById(R.id.edit_input_phone_number);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Back:
                finish();
                break;
            case R.id.RightButton:
                submitPhone();
                break;
            case R.id.phone_area_code:
                UiHelpers.PopupHelper.showCountryCodePopup(this, v, new AreaCodeSelectListener2(this));
                break;
            default:
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private void submitPhone() {
        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            phoneInput.setHintTextColor(getResources().getColor(R.color.pink));
            phoneInput.requestFocus();
            phoneInput.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getBaseContext()));
            return;
        }
        // Only a minimum is enforced: "1380000000" (10 characters) is rejected, while 11 or more
        // characters pass.
        if (phone.length() < 11) {
            Toast.makeText(this, "手机号长度不够11位", Toast.LENGTH_SHORT).show();
            phoneInput.requestFocus();
            phoneInput.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getBaseContext()));
            return;
        }
        // A login name of "13800000000" with the same number entered is treated as already bound,
        // and the user stays on this step.
        if (phone.equals(AccountSession.getCurrentUser().loginname)) {
            Toast.makeText(this, "您输入的手机号码已绑定！", Toast.LENGTH_SHORT).show();
            phoneInput.requestFocus();
            phoneInput.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getBaseContext()));
            return;
        }

        // The area code travels as its own extra and is not joined to the number; the transition
        // is set right after starting the activity so it applies to that switch.
        UserReplaceMobileThirdActivity.start(this, phone, areaCode, password);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }
}
