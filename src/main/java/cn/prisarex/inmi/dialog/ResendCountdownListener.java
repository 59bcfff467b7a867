/*
 * Called when the resend countdown finishes: brings the send-code button back and relabels it as a
 * resend prompt.
 */
package cn.prisarex.inmi.dialog;

import android.view.View;

import cn.prisarex.inmi.widget.CountdownView;

class ResendCountdownListener implements CountdownView.OnDismissListener {

  final ResetPasswordDialog dialog;

  ResendCountdownListener(ResetPasswordDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onDismiss() {
    dialog.sendCodeButton.setVisibility(View.VISIBLE);
    dialog.sendCodeButton.setText("重新发送");
  }
}
