/*
 * Marks the bind-phone dialog as exiting while the animation it listens to runs, then closes that
 * dialog and clears the flag when the animation ends.
 */
package cn.prisarex.inmi.dialog;

import android.view.animation.Animation;

class ToggleAnimationListener implements Animation.AnimationListener {

  final BindPhoneDialog owner;

  ToggleAnimationListener(BindPhoneDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    owner.exiting = true;
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    owner.closeDialog();
    owner.exiting = false;
  }

}
