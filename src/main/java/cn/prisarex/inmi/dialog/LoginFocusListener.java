package cn.prisarex.inmi.dialog;

import android.text.TextUtils;
import android.view.View;

import cn.prisarex.inmi.R;

class LoginFocusListener implements View.OnFocusChangeListener {

    final LoginDialog dialog;

    LoginFocusListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The label floats up on focus only when the field is empty. On blur it drops back only if
        // the field is still empty, so typed text keeps it raised. The hint is cleared here and
        // restored when the label drops back.
        switch (v.getId()) {
            case R.id.mobile_text:
                //邮箱
                if (hasFocus) {
                    if (dialog.mobileText.getText() == null || TextUtils.isEmpty(dialog.mobileText.getText().toString())) {
                        dialog.mobileText.setHint("");
                        dialog.showLabel(dialog.mobileAnimText);
                    }
                } else {
                    if (dialog.mobileText.getText() == null || TextUtils.isEmpty(dialog.mobileText.getText().toString())) {
                        dialog.mobileText.setHint("邮箱");
                        dialog.hideLabel(dialog.mobileAnimText);
                    }
                }
                break;
            case R.id.password_text:
                if (hasFocus) {
                    if (dialog.passwordText.getText() == null || TextUtils.isEmpty(dialog.passwordText.getText())) {
                        dialog.passwordText.setHint("");
                        dialog.showLabel(dialog.passwordAnimText);
                    }
                } else {
                    if (dialog.passwordText.getText() == null || TextUtils.isEmpty(dialog.passwordText.getText())) {
                        dialog.passwordText.setHint("密码");
                        dialog.hideLabel(dialog.passwordAnimText);
                    }
                }
                break;
        }
    }
}
