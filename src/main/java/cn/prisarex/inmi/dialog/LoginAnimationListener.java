/*
 * Tracks the login dialog's slide-out animation. It sets the dialog's animating flag on start, and
 * on end closes the dialog and clears the flag, which lets onKeyDown ignore Back while the slide
 * runs.
 */
package cn.prisarex.inmi.dialog;

import android.view.animation.Animation;

class LoginAnimationListener implements Animation.AnimationListener {

    final LoginDialog dialog;

    LoginAnimationListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        dialog.animating = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.onBackClicked();
        dialog.animating = false;
    }
}
