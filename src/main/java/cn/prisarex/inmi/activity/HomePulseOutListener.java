package cn.prisarex.inmi.activity;

import android.view.animation.Animation;

/**
 * Second half of the background pulse: once the background has faded out to 0.8, it fades back in.
 */
class HomePulseOutListener implements Animation.AnimationListener {
    final HomeActivity activity;

    HomePulseOutListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.pulseNavBackgroundIn();
    }
}
