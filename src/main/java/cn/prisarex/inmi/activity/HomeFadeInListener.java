/*
 * Makes the scroll view visible as the fade-in starts. When the fade-in ends, it sends an empty
 * message with what 0 to the activity's handler after a 1500 ms delay, so the next step waits that
 * long.
 */
package cn.prisarex.inmi.activity;

import android.view.View;
import android.view.animation.Animation;

class HomeFadeInListener implements Animation.AnimationListener {
    final HomeActivity activity;

    HomeFadeInListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.handler.sendEmptyMessageDelayed(0, 1500);
    }
}
