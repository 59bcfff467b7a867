package cn.prisarex.inmi.activity;

import android.view.animation.Animation;

/**
 * Listens to the banner's slide back in (HomeActivity.slideInViews). Nothing more has to happen
 * when it ends: the dismiss listeners have already restored the page background.
 */
class HomeSlideInListener implements Animation.AnimationListener {
    final HomeActivity activity;

    HomeSlideInListener(HomeActivity activity) {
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
    }
}
