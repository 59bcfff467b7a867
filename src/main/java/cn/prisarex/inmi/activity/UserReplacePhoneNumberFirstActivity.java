/*
 * First of three phone-replacement steps: asks for the account password and checks it by logging
 * in again with the session user's login name. If the login name matches Patterns.EMAIL_ADDRESS,
 * the check goes through TuziUserApi.tuziLogin with emailCheckCallback. Otherwise it goes through
 * UserApi.login with type "MOBILE" and mobileCheckCallback. Both callbacks are built with this
 * activity, and the trimmed password is kept in a field for later steps.
 */
package cn.prisarex.inmi.activity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.bean.Package;
import cn.prisarex.inmi.bean.Token;
import cn.prisarex.inmi.bean.Tuzi;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.test.api.JsonResponseHandler;
import cn.prisarex.inmi.test.api.TuziUserApi;
import cn.prisarex.inmi.test.api.UserApi;
import cn.prisarex.inmi.widget.TitleBar;

public class UserReplacePhoneNumberFirstActivity extends BaseActivity implements View.OnClickListener {

	private EditText passwordInput;
	
	//保存用户输入的密码，到第三个页面时提交
	String password;

	/**
	 * Each callback is created once per activity instance and reused for every submit.
	 */
	private JsonResponseHandler<Package<Tuzi>> emailCheckCallback = new FirstPasswordVerifyCallback(
			this);
	private JsonResponseHandler<Package<Token>> mobileCheckCallback = new PasswordVerifyCallback(
			this);

	public static void start(Context context) {
		Intent intent = new Intent(context, UserReplacePhoneNumberFirstActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_replace_phone_number_first);

		initTitleBar();

		initViews();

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

		bar.setTitle("更换手机号(1/3)");

		bar.addButton(R.id.Back, (String) null).setOnClickListener(this);
		bar.addButton(R.id.Next, "下一步").setOnClickListener(this);
	}

	private void initViews() {
		passwordInput = (EditText) findViewById(R.id.edit_input_password);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Back:
			finish();
			break;
		case R.id.Next:
			submitPassword();
			break;

		default:
			break;
		}

	}

	private void submitPassword() {
		// Trimmed, so leading and trailing spaces never count toward the password or its length.
		password = passwordInput.getText().toString().trim();
		// Empty input turns the hint pink, focuses the field and shakes it; no request is sent.
		if (TextUtils.isEmpty(password)) {
			passwordInput.setHintTextColor(getResources().getColor(R.color.pink));
			passwordInput.requestFocus();
			passwordInput.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getBaseContext()));
		} else if (password.length() < 6 || password.length() > 16) {
			org.common.android.util.LogUtils.show("密码长度必须是6-16位之间!");
			passwordInput.requestFocus();
			passwordInput.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getBaseContext()));
		} else {

			User user = AccountSession.getCurrentUser();
			// Without a session user there is no login name to check against, so the step stops
			// with a message.
			if (user == null) {
				org.common.android.util.LogUtils.show("程序出错，重启应用再试一次！");
				return;
			}

			TuziUserApi tuziApi;
			UserApi userApi;

			if (Patterns.EMAIL_ADDRESS.matcher(user.loginname).matches()) {
				tuziApi = new TuziUserApi();
				tuziApi.tuziLogin(user.loginname, password, emailCheckCallback);
			} else {
				// 手机号码
				userApi = UserApi.getInstance();
				userApi.login(user.loginname, password, "MOBILE", mobileCheckCallback);
			}

		}
	}

}
