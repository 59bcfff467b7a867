/*
 * Second step of replacing the phone number: collects the new number and area code, checks them,
 * and opens the third step. The password arrives in the "password" extra and is passed on
 * unchanged, together with the number and area code. Tapping the area-code view opens a
 * country-code popup whose item listener is built with this activity. Next is blocked for an empty
 * number, one shorter than 11 characters, or one equal to the current login name.
 */
package cn.prisarex.inmi.activity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.widget.TitleBar;

public class UserReplacePhoneNumberSecondActivity extends BaseActivity implements View.OnClickListener {

	private EditText phoneInput;

	TextView areaCodeView;

	/**
	 * Starts as "+86"; whatever this field holds when Next is pressed is passed to the third step.
	 */
	String areaCode = "+86";
	
	/**
	 * Taken from the "password" extra; null if the screen was started without it.
	 */
	private String password;

	public static void start(Context context, String password) {
		Intent intent = new Intent(context, UserReplacePhoneNumberSecondActivity.class);
		intent.putExtra("password", password);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_replace_phone_number_second);

		initTitleBar();

		initViews();
		
		// Read after initViews, but only submitPhone uses it, so the order does not matter here.
		password = getIntent().getStringExtra("password");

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
		bar.setTitle("更换手机号(2/3)");

		bar.addButton(R.id.Back, (String) null).setOnClickListener(this);
		bar.addButton(R.id.Next, "下一步").setOnClickListener(this);
	}

	private void initViews() {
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
		case R.id.Next:
			submitPhone();
			break;
		case R.id.phone_area_code:
			UiHelpers.PopupHelper.showCountryCodePopup(this, v, new CountryCodeItemClickListener(this));
			break;

		default:
			break;
		}

	}

	@TargetApi(5)
	private void submitPhone() {
		// 判断是否合法
		String phone = phoneInput.getText().toString().trim();
		// The checks run in order and the first failure shakes the field and stops; only input
		// that passes all of them moves on.
		if (TextUtils.isEmpty(phone)) {
			phoneInput.setHintTextColor(getResources().getColor(R.color.pink));
			phoneInput.requestFocus();
			phoneInput.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getBaseContext()));
		} else if (phone.length() < 11) {
			Toast.makeText(this, "手机号长度不够11位", Toast.LENGTH_SHORT).show();
			phoneInput.requestFocus();
			phoneInput.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getBaseContext()));
		} else if (phone.equals(AccountSession.getCurrentUser().loginname)) {
			Toast.makeText(this, "您输入的手机号码已绑定！", Toast.LENGTH_SHORT).show();
			phoneInput.requestFocus();
			phoneInput.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getBaseContext()));
		} else {
			UserReplacePhoneNumberThirdActivity.start(this, phone, areaCode, password);
			// Called right after starting the next screen, so it slides in from the right while
			// this one exits to the left.
			overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
		}
	}

}
