/*
 * Tracks the registration dialog's slide-out: closing stays true while it plays, so onKeyDown
 * ignores further back presses, and when it ends the dialog is dismissed.
 */
package cn.prisarex.inmi.dialog;

import android.view.animation.Animation;

class DismissAnimationListener implements Animation.AnimationListener {
    final RegisterDialog dialog;

    DismissAnimationListener(RegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        dialog.closing = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.close();
        dialog.closing = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
