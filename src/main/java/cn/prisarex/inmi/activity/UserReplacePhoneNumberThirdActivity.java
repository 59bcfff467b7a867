/*
 * Last step of replacing the phone number: requests an SMS captcha for the new number, then sends
 * the change once the code is entered. requestCaptcha runs in onCreate and again on each Retry
 * tap, with results going to SmsCodeCallback. verifyCaptcha compares the trimmed input with
 * salt.salt locally. Only on a match does it call changeMobile with the login name, new number,
 * password and code, with the result going to PhoneBindCallback. The number, area code and
 * password all come from the extras written by start.
 */
package cn.prisarex.inmi.activity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.bean.Salt;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.CountdownTimer;
import cn.prisarex.inmi.widget.TitleBar;

public class UserReplacePhoneNumberThirdActivity extends BaseActivity implements View.OnClickListener {

	EditText captchaInput;

	/**
	 * Package-visible; set from the extra in onCreate and sent in both the captcha and the change
	 * requests.
	 */
	String phoneNumber;
	private String areaCode;

	private TextView captionView;

	private final static String phoneNumberKey = "phone_number";
	private final static String areaCodeKey = "area_code";
	private final static String successKey = "success";

	Button retryButton;
	/**
	 * Compared with the user's input in verifyCaptcha; while it is null, every entered code is
	 * rejected as wrong.
	 */
	Salt salt;
	
	private String password;

	/**
	 * Shared by the first captcha request and every retry.
	 */
	private ResponseCallback<StatusBean<Salt>> saltCallback = new SmsCodeCallback(this);
	/**
	 * Built as a field with 60 and 1000 and a task bound to this activity.
	 */
	CountdownTimer countdown = new CountdownTimer(60, 1000, new CountdownTask(this));
	
	private ResponseCallback<StatusBean<String>> bindCallback = new PhoneBindCallback(this); 

	public static void start(Context context, String phoneNumber, String areaCode, String password) {
		Intent intent = new Intent(context, UserReplacePhoneNumberThirdActivity.class);
		intent.putExtra(phoneNumberKey, phoneNumber);
		intent.putExtra(areaCodeKey, areaCode);
		intent.putExtra("password", password);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_replace_phone_number_third);

		// Extras are read first because initViews shows them and requestCaptcha sends the number.
		phoneNumber = getIntent().getStringExtra(phoneNumberKey);
		areaCode = getIntent().getStringExtra(areaCodeKey);
		password = getIntent().getStringExtra("password");

		initTitleBar();

		initViews();

		// The first code is requested as soon as the screen is created, without waiting for a tap.
		requestCaptcha();
	}

	@TargetApi(11)
	private void initTitleBar() {
		ActionBar actionBar = getActionBar();
		TitleBar bar = new TitleBar(this);
		if (actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(bar);
		}

		bar.setTitle("更换手机号(3/3)");

		bar.addButton(R.id.Back, (String) null).setOnClickListener(this);
		bar.addButton(R.id.Next, "绑定").setOnClickListener(this);
	}

	private void initViews() {
		captionView = (TextView) findViewById(R.id.msg_captcha);
		// Example: area code "+86" and number "13800138000" show as "(+86)13800138000".
		captionView.setText("(" + areaCode + ")" + phoneNumber);
		captchaInput = (EditText) findViewById(R.id.edit_input_captcha);

		retryButton = (Button) findViewById(R.id.btn_retry);
		retryButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Back:
			finish();
			break;
		case R.id.Next:
			verifyCaptcha();

			break;
		case R.id.btn_retry:
			requestCaptcha();
			break;
		default:
			break;
		}
	}

	private void requestCaptcha() {
		// Sends the current login name with the new number, so the code is tied to this account's
		// change.
		InMiApplication.getApiClient().requestBindCaptcha(AccountSession.getCurrentUser().loginname, phoneNumber,
				saltCallback, null);
	}

	private void verifyCaptcha() {

		String captcha = captchaInput.getText().toString().trim();
		// An empty code only shakes the field and shows a message; no request is made.
		if (TextUtils.isEmpty(captcha)) {
			captchaInput.requestFocus();
			captchaInput.setHintTextColor(getResources().getColor(R.color.pink));
			captchaInput.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getApplicationContext()));
			org.common.android.util.LogUtils.show("验证码不能为空！");
		} else if (salt == null || !captcha.equals(salt.salt)) {
			captchaInput.requestFocus();
			captchaInput.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getApplicationContext()));
			org.common.android.util.LogUtils.show("验证码错误！");
		} else {
			String loginName = AccountSession.getCurrentUser().loginname;
			
			// Carries the password from step one and the verified code; the outcome is handled by
			// bindCallback.
			InMiApplication.getApiClient().changeMobile(loginName, phoneNumber, password, captcha, bindCallback, null);
		}
	}

}
