/*
 * Password change form with three fields: old, new and confirm. The Back and Save title items
 * share ModifyPasswordClickListener. validateInputs checks the fields in order and stops at the
 * first failure, marking that field with a pink hint, focus, a shake, or a toast. changePassword
 * sends the values through UserApi2 with a PasswordChangeCallback that also keeps the new
 * password. start opens the screen for a result under REQUEST_CODE.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.test.api.UserApi2;
import cn.prisarex.inmi.widget.TitleBar;
import cn.prisarex.inmi.widget.UserSettingItem;

import org.common.android.util.ToastUtils;

public class UserModifyPasswordActivity extends BaseActivity {


	/**
	 * Built when the field is initialized, before onCreate, so it exists by the time initActionBar
	 * attaches it to Back and Save.
	 */
	private View.OnClickListener clickListener = new ModifyPasswordClickListener(this);

    /**
     * Request code used by start; a caller's onActivityResult can match on it.
     */
    public static final int REQUEST_CODE = 545;

    UserSettingItem oldPassword;
    UserSettingItem newPassword;
    UserSettingItem confirmPassword;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);
		initActionBar();
		bindViews();
	}

	private void initActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowCustomEnabled(true);
		TitleBar mTitleBar = new TitleBar(this);
		actionBar.setCustomView(mTitleBar);
		mTitleBar.setItemText(R.id.Back, "").setOnClickListener(clickListener);
		mTitleBar.setItemText(R.id.Title, "修改密码");
		mTitleBar.setItemText(R.id.Next, "保存").setOnClickListener(clickListener);
	}

	private void bindViews() {
		oldPassword = (UserSettingItem) findViewById(R.id.usercenter_old_password);
		newPassword = (UserSettingItem) findViewById(R.id.usercenter_new_password);
		confirmPassword = (UserSettingItem) findViewById(R.id.usercenter_new_password_confirm);
	}

    /**
     * Returns true only when all checks pass, and only the first failing check gives feedback. The
     * old password must have at least 6 characters. The new password must have at least 6 and no
     * space. The confirmation must have at least 6 and equal the new one. For example, old
     * "abc123" with new "abc 1234" fails on the space, and the confirmation is never read.
     */
    final boolean validateInputs() {
        String oldPass = oldPassword.getEditTextString();
        boolean validate = false;

        // An empty field turns its hint pink, takes focus and shakes; a too-short value instead
        // shows a toast and shakes.
        if (TextUtils.isEmpty(oldPass)) {
            oldPassword.getEditText().setHintTextColor(getResources().getColor(R.color.pink));
            oldPassword.getEditText().requestFocus();
            oldPassword.getEditText().startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getBaseContext()));
        } else if (oldPass.length() < 6) {
            ToastUtils.makeText(this, "密码最少6位字符", Toast.LENGTH_SHORT).show();
            oldPassword.getEditText().startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getBaseContext()));
        } else {
            String newPass = newPassword.getEditTextString();
            if (TextUtils.isEmpty(newPass)) {
                newPassword.getEditText().setHintTextColor(getResources().getColor(R.color.pink));
                newPassword.getEditText().requestFocus();
                newPassword.getEditText().startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getBaseContext()));
            } else if (newPass.length() < 6) {
                ToastUtils.makeText(this, "密码最少6位字符", Toast.LENGTH_SHORT).show();
                newPassword.getEditText().startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getBaseContext()));
            } else if (newPass.contains(" ")) {
                ToastUtils.showToast("密码不能包含有空格字符");
                newPassword.getEditText().requestFocus();
                newPassword.getEditText().startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getBaseContext()));
            } else {
                String confirmPass = confirmPassword.getEditTextString();
                if (TextUtils.isEmpty(confirmPass)) {
                    confirmPassword.getEditText().setHintTextColor(getResources().getColor(R.color.pink));
                    confirmPassword.getEditText().requestFocus();
                    confirmPassword.getEditText().startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getBaseContext()));
                } else if (confirmPass.length() < 6) {
                    ToastUtils.makeText(this, "密码最少6位字符", Toast.LENGTH_SHORT).show();
                    confirmPassword.getEditText().startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getBaseContext()));
                } else if (!newPass.equals(confirmPass)) {
                    ToastUtils.makeText(this, "两次输入的密码不相同", Toast.LENGTH_SHORT)
                            .show();
                    newPassword.getEditText().startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getBaseContext()));
                    confirmPassword.getEditText().startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(getBaseContext()));
                } else {
                    validate = true;
                }

            }
        }

        return validate;
    }

    /**
     * The confirmation is sent along with the others, even though validateInputs has already
     * matched it. The callback receives the new password as well.
     */
    final void changePassword(String old, String newPass, String confirm) {
        UserApi2 api2 = new UserApi2();
        PasswordChangeCallback callback = new PasswordChangeCallback(this, newPass);
        api2.updatePassword(old, newPass, confirm, callback);
	}

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UserModifyPasswordActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

}
