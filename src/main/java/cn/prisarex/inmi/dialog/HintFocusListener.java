/*
 * Drives the floating labels of the four registration fields when focus changes. When an empty
 * field gains focus, its hint is cleared and its label is raised with showView. When a field loses
 * focus while still empty, its hint comes back and its label drops with hideView. A field that
 * holds text is left alone, so its label stays raised after focus moves on. Each branch picks its
 * field and label pair by the id of the view whose focus changed.
 */
package cn.prisarex.inmi.dialog;

import android.text.TextUtils;
import android.view.View;

import cn.prisarex.inmi.R;

class HintFocusListener implements View.OnFocusChangeListener {
    final RegisterDialog dialog;

    HintFocusListener(RegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.mobile_text:
                // Example: tapping the empty mobile field clears the placeholder and lifts the
                // label; typing one digit and tapping elsewhere leaves the label raised, because
                // the field is no longer empty.
                if (hasFocus) {
                    if (dialog.mobileText.getText() == null || TextUtils.isEmpty(dialog.mobileText.getText().toString())) {
                        // The hint is cleared so it does not overlap the raised label; it is
                        // restored when the label drops back.
                        dialog.mobileText.setHint("");
                        dialog.showView(dialog.mobileAnimText);
                    }
                } else {
                    // The same emptiness test runs on blur, so a field the user has cleared drops
                    // its label again when focus leaves it.
                    if (dialog.mobileText.getText() == null || TextUtils.isEmpty(dialog.mobileText.getText().toString())) {
                        dialog.mobileText.setHint("请输入手机号码");
                        dialog.hideView(dialog.mobileAnimText);
                    }
                }
                break;
            // The code, password and confirm fields repeat the mobile branch, each with its own
            // hint text and label view.
            case R.id.code_text:
                if (hasFocus) {
                    if (dialog.codeText.getText() == null || TextUtils.isEmpty(dialog.codeText.getText().toString())) {
                        dialog.codeText.setHint("");
                        dialog.showView(dialog.codeAnimText);
                    }
                } else {
                    if (dialog.codeText.getText() == null || TextUtils.isEmpty(dialog.codeText.getText().toString())) {
                        dialog.codeText.setHint("请输入验证码");
                        dialog.hideView(dialog.codeAnimText);
                    }
                }
                break;
            case R.id.password_text:
                if (hasFocus) {
                    if (dialog.passwordText.getText() == null || TextUtils.isEmpty(dialog.passwordText.getText().toString())) {
                        dialog.passwordText.setHint("");
                        dialog.showView(dialog.passwordAnimText);
                    }
                } else {
                    if (dialog.passwordText.getText() == null || TextUtils.isEmpty(dialog.passwordText.getText().toString())) {
                        dialog.passwordText.setHint("请输入密码");
                        dialog.hideView(dialog.passwordAnimText);
                    }
                }
                break;
            case R.id.confirm_password_text:
                if (hasFocus) {
                    if (dialog.confirmPasswordText.getText() == null || TextUtils.isEmpty(dialog.confirmPasswordText.getText().toString())) {
                        dialog.confirmPasswordText.setHint("");
                        dialog.showView(dialog.confirmPasswordAnimText);
                    }
                } else {
                    if (dialog.confirmPasswordText.getText() == null || TextUtils.isEmpty(dialog.confirmPasswordText.getText().toString())) {
                        dialog.confirmPasswordText.setHint("确认密码");
                        dialog.hideView(dialog.confirmPasswordAnimText);
                    }
                }
                break;
        }
    }
}
