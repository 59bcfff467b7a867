/*
 * When an animation ends, hides the activity's text image, logs completion and starts the text
 * fade-in. The fade-in therefore begins only after this animation finishes.
 */
package cn.prisarex.inmi.activity;

import android.view.View;
import android.view.animation.Animation;

import org.common.android.util.DebugConfig;

class HomeAnimEndListener implements Animation.AnimationListener {
    final HomeActivity activity;

    HomeAnimEndListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        activity.textImage.setVisibility(View.INVISIBLE);
        DebugConfig.d("动画加载完成");
        activity.fadeInText();
    }
}
