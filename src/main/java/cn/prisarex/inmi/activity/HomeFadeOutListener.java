/*
 * Goes with the splash fade-out. The scroll view becomes visible as the fade starts, so it is in
 * place while the splash fades. At the end the splash view is set to GONE, which removes it from
 * layout and touch handling.
 */
package cn.prisarex.inmi.activity;

import android.view.View;
import android.view.animation.Animation;

class HomeFadeOutListener implements Animation.AnimationListener {
    final HomeActivity activity;

    HomeFadeOutListener(HomeActivity activity) {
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
        activity.splashView.setVisibility(View.GONE);
    }
}
