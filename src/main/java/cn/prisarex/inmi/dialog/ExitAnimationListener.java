/*
 * Sets the dialog's exiting flag while its exit slide runs, then dismisses it and clears the flag
 * when the slide ends.
 */
package cn.prisarex.inmi.dialog;

import android.view.animation.Animation;

class ExitAnimationListener implements Animation.AnimationListener {

	final LoginDialog2 dialog;

	ExitAnimationListener(LoginDialog2 loginDialog) {
		dialog = loginDialog;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		dialog.isExiting = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		dialog.close();
		dialog.isExiting = false;
	}
}
