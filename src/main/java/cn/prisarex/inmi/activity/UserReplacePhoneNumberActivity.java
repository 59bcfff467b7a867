/*
 * Shows the phone-binding status screen in one of two modes, chosen by a boolean extra. In default
 * mode it shows the current user's mobile, and the bottom button opens the first of three
 * replacement steps. In view mode it shows a success state with the new number passed in the
 * intent, and the button does nothing here. start adds FLAG_ACTIVITY_CLEAR_TOP, which clears
 * activities above an instance already in the task. updateView runs in onResume, so the views are
 * refreshed each time the screen returns to the front.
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
import android.widget.ImageView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.widget.TitleBar;

public class UserReplacePhoneNumberActivity extends BaseActivity implements View.OnClickListener {

	private Button bottomButton;
	private ImageView bindIcon;
	private TextView bindInfo;
	TextView bindNumber, bindHint;

	/**
	 * Read once in onCreate from the launch intent; false when the extra is absent.
	 */
	private boolean viewMode = false;
	private final static String viewModeKey = "view_mode";
	private final static String newMobileKey = "new_mobile";

	public static void start(Context context, boolean viewMode, String newMobile) {
		Intent intent = new Intent(context, UserReplacePhoneNumberActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(viewModeKey, viewMode);
		// The new number is stored only in view mode; in default mode it is dropped and updateView
		// never reads it.
		if (viewMode) {
			intent.putExtra(newMobileKey, newMobile);
		}
		context.startActivity(intent);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_replace_phone_number);

		// Must be read before onResume calls updateView with it.
		viewMode = getIntent().getBooleanExtra(viewModeKey, false);

		initTitleBar();

		initViews();

	}

	@Override
	protected void onResume() {
		super.onResume();

		updateView(viewMode);
	}

	@TargetApi(11)
	private void initTitleBar() {
		final ActionBar actionBar = getActionBar();
		TitleBar bar = new TitleBar(this);
		if (actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(bar);
		}
		bar.addButton(R.id.Back, (String) null).setOnClickListener(this);
		bar.setTitle("更换手机号");
	}

	private void initViews() {
		bindIcon = (ImageView) findViewById(R.id.bind_icon);
		bindInfo = (TextView) findViewById(R.id.text_bind_info);
		bindNumber = (TextView) findViewById(R.id.text_bing_number);
		bindHint = (TextView) findViewById(R.id.text_bind_hint);

		bottomButton = (Button) findViewById(R.id.btn_bottom);
		bottomButton.setOnClickListener(this);
	}

	private void updateView(boolean viewMode) {
		if (viewMode) {
			bindIcon.setImageResource(R.drawable.ic_phone_bind_success);
			bindInfo.setText(R.string.bind_success);
			bindHint.setText(R.string.bind_hint_success);
			bottomButton.setText(R.string.goto_login);

			// A missing or empty number leaves bindNumber with whatever text the layout gives it.
			String newNumber = getIntent().getStringExtra(newMobileKey);
			if (!TextUtils.isEmpty(newNumber)) {
				bindNumber.setText(newNumber);
			}
		} else {

			bindIcon.setImageResource(R.drawable.ic_phone_bind);
			bindInfo.setText(R.string.bind_phone_number);
			bindHint.setText(R.string.bind_hint);
			bottomButton.setText(R.string.replace_phone_number);

			// Default mode shows the mobile field of the session user, not its login name.
			bindNumber.setText(AccountSession.getCurrentUser().mobile);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Back:
			finish();
			break;
		case R.id.btn_bottom:
			// In view mode the button is labelled as going to login but has no action in this
			// method.
			if (!viewMode) {
				UserReplacePhoneNumberFirstActivity.start(this);
			}
			break;

		default:
			break;
		}

	}

}
