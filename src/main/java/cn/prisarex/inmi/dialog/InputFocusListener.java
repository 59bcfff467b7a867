/*
 * Raises or drops the floating label above each of the four reset-dialog fields as focus moves.
 * When an empty field gains focus, its hint is cleared and its label slides up through
 * showWithAnimation. When an empty field loses focus, its hint comes back and its label slides
 * down. Both directions leave a field that holds text unchanged, so a typed value never sits under
 * a lowered label.
 */
package cn.prisarex.inmi.dialog;

import android.text.TextUtils;
import android.view.View;

import cn.prisarex.inmi.R;

class InputFocusListener implements View.OnFocusChangeListener {

  final ResetPasswordDialog dialog;

  InputFocusListener(ResetPasswordDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // A field that holds text keeps its label raised whether or not it has focus. The hint cleared
    // here is set again when the label drops back. Views with ids not listed here are ignored.
    switch (v.getId()) {
    case R.id.mobile_text:
      if (hasFocus) {
        // getText() is checked for null before toString(), so an unset Editable counts as empty
        // instead of throwing.
        if (dialog.mobileText.getText() == null
            || TextUtils.isEmpty(dialog.mobileText.getText().toString())) {
          dialog.mobileText.setHint("");
          dialog.showWithAnimation(dialog.mobileAnimText);
        }
      } else {
        if (dialog.mobileText.getText() == null
            || TextUtils.isEmpty(dialog.mobileText.getText().toString())) {
          dialog.mobileText.setHint("请输入手机号码");
          // Goes through the static hideAnimated bridge because hideWithAnimation is private to
          // the dialog.
          ResetPasswordDialog.hideAnimated(dialog, dialog.mobileAnimText);
        }
      }
      break;
    case R.id.code_text:
      if (hasFocus) {
        if (dialog.codeText.getText() == null
            || TextUtils.isEmpty(dialog.codeText.getText().toString())) {
          dialog.codeText.setHint("");
          dialog.showWithAnimation(dialog.codeAnimText);
        }
      } else {
        if (dialog.codeText.getText() == null
            || TextUtils.isEmpty(dialog.codeText.getText().toString())) {
          dialog.codeText.setHint("请输入验证码");
          ResetPasswordDialog.hideAnimated(dialog, dialog.codeAnimText);
        }
      }
      break;
    case R.id.password_text:
      if (hasFocus) {
        if (dialog.passwordText.getText() == null
            || TextUtils.isEmpty(dialog.passwordText.getText().toString())) {
          dialog.passwordText.setHint("");
          dialog.showWithAnimation(dialog.passwordAnimText);
        }
      } else {
        if (dialog.passwordText.getText() == null
            || TextUtils.isEmpty(dialog.passwordText.getText().toString())) {
          dialog.passwordText.setHint("设置新密码");
          ResetPasswordDialog.hideAnimated(dialog, dialog.passwordAnimText);
        }
      }
      break;
    case R.id.confirm_password_text:

      // Each hint restored here is the same text show() sets for that field, so a field looks the
      // same whether focus left it or the dialog was reopened.
      if (hasFocus) {
        if (dialog.confirmPasswordText.getText() == null
            || TextUtils.isEmpty(dialog.confirmPasswordText.getText().toString())) {
          dialog.confirmPasswordText.setHint("");
          dialog.showWithAnimation(dialog.confirmPasswordAnimText);
        }
      } else {
        if (dialog.confirmPasswordText.getText() == null
            || TextUtils.isEmpty(dialog.confirmPasswordText.getText().toString())) {
          dialog.confirmPasswordText.setHint("确认密码");
          ResetPasswordDialog.hideAnimated(dialog, dialog.confirmPasswordAnimText);
        }
      }
      break;
    }
  }
}
