/*
 * Tracks the reset dialog's exit slide: the dialog is marked closing when the slide starts, then
 * dismissed once it ends, with the flag cleared.
 */
package cn.prisarex.inmi.dialog;

import android.view.animation.Animation;

class DismissAnimationListener2 implements Animation.AnimationListener {

  final ResetPasswordDialog dialog;

  DismissAnimationListener2(ResetPasswordDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    dialog.closing = true;
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    dialog.closeDialog();
    dialog.closing = false;
  }

}
