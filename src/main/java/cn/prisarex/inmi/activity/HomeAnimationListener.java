/*
 * Keeps the text image hidden for the whole animation by hiding it at both start and end. At the
 * end it calls moveLogo, so the next splash step follows this one.
 */
package cn.prisarex.inmi.activity;

import android.view.View;
import android.view.animation.Animation;

class HomeAnimationListener implements Animation.AnimationListener {
    final HomeActivity activity;

    HomeAnimationListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        activity.textImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        activity.textImage.setVisibility(View.INVISIBLE);
        activity.moveLogo();
    }
}
