package cn.prisarex.inmi.dialog;

import android.view.animation.Animation;

/**
 * Waits for the popup's exit animation, then closes the window for real. The close is posted to
 * the content view, so it runs after the animation callback has returned.
 */
class SlideUpAnimationListener implements Animation.AnimationListener {

    final SlideUpPopup popup;

    SlideUpAnimationListener(SlideUpPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        popup.getContentView().post(new DismissRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
