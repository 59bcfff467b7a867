/*
 * Routes taps in the reset dialog by view id: back closes it, send-code requests a code, and the
 * submit button resets only after every input validates.
 */
package cn.prisarex.inmi.dialog;

import android.view.View;

import cn.prisarex.inmi.R;

class ResetClickListener implements View.OnClickListener {

  final ResetPasswordDialog dialog;

  ResetClickListener(ResetPasswordDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.back_button:
      dialog.closeDialog();
      break;
    case R.id.send_code_button:
      dialog.sendCode();
      break;
    case R.id.register_button:
      if (dialog.validateInputs()) {
        dialog.submit();
      }
      break;
    }
  }

}
